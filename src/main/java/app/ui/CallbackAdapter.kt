// Branches 9, 22 and 25 are library internals (OkHttp's disk cache, Ktor's plugin install and default validation);
// they read those libraries' internal members as the libraries do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil

import app.campaign.MixedListDiffCallback
import okhttp3.internal.cache.DiskLruCache
import app.databinding.AbstractSendEmailBinding
import app.databinding.FragmentLoginAccountBinding
import app.databinding.OrderHistoryListBinding
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaFetcher
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.RequestModifier
import com.moloco.sdk.internal.services.bidtoken.SdkHeaders
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ExpectSuccessAttributeKey
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AuthResponse
import co.nordevik.mikoshi.model.data.OAuthResponse
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LoginFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import co.nordevik.mikoshi.view.fragment.SelectProviderFragment
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment
import co.nordevik.mikoshi.view.fragment.WebViewFragment

import com.moloco.sdk.internal.MolocoLogger

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HeadersBuilder
import io.ktor.util.Attributes

import java.io.IOException
import java.net.SocketTimeoutException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * One function object whose kind, fixed at construction, picks which behaviour runs against target
 * and the value passed in. Each kind expects a particular target and value type, and a mismatched
 * pair throws ClassCastException at the cast. Kinds 16, 19 and 24 return a computed value, and
 * every other kind returns Unit. Several kinds share a typed helper method below, which switches
 * on kind a second time.
 */
class CallbackAdapter(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The cast selects the invoke(String?) overload at compile time. Without it the call
            // would resolve to this invoke(Any?) and recurse forever. The same holds for the
            // Throwable? calls below.
            0 -> invoke(value as String?)
            1 -> applyBooleanState(value as Boolean?)
            2 -> submitList(value as List<*>?)
            3 -> applyBooleanState(value as Boolean?)
            4 -> submitList(value as List<*>?)
            5 -> applyBooleanState(value as Boolean?)
            6 -> {
                val response = value as AuthResponse
                // Only an OAuthResponse opens a browser tab; any other AuthResponse is ignored and
                // the branch returns Unit.
                if (response is OAuthResponse) {
                    try {
                        val intent = CustomTabsIntent.Builder().build()
                        // Opens the response URL in a Custom Tab using the fragment's context;
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached.
                        intent.launchUrl((target as SelectProviderFragment).requireContext(), Uri.parse(response.url))
                    } catch (e: ActivityNotFoundException) {
                        // when chrome is disabled
                        val builder = AlertDialog.Builder((target as SelectProviderFragment).requireContext())
                        builder.setMessage(R.string.auth_enable_chrome)
                        builder.setPositiveButton("OK", ConstantReadClickListener(6))
                        // Not cancelable, so the dialog closes only through its OK button.
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
                Unit
            }
            7 -> invoke(value as String?)
            8 -> invoke(value as String?)
            9 -> {
                // The cast is the only use of the value: an IOException lets the flag be set, and
                // anything else throws ClassCastException first.
                value as IOException
                val self = target as DiskLruCache
                self.hasJournalErrors = true
                Unit
            }
            10 -> onButtonPressed(value as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2)
            11 -> onButtonPressed(value as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2)
            12 -> {
                val headers = value as HeadersBuilder
                val self = target as com.moloco.sdk.internal.services.bidtoken.f_2
                // Appends SDK headers into the request's header builder, passing two values read
                // from target and a null last argument.
                SdkHeaders.append(headers, self.a, self.d.b, null)
                Unit
            }
            13 -> configureRetry(value as HttpRequestRetry.Configuration)
            14 -> configureRetry(value as HttpRequestRetry.Configuration)
            15 -> {
                val error = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
                val self = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l1_2
                val listener = self.adShowListener
                // With no listener the error is dropped; otherwise it is converted by j0_2.P and
                // the result is handed to the listener.
                if (listener != null) {
                    val result = com.moloco.sdk.internal.publisher.j0_2.P(error)
                    listener.b(result)
                }
                Unit
            }
            16 -> {
                val list = value as List<*>
                // Unlike most kinds, returns whatever c0_2.b yields for the list instead of Unit.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.c0_2.b(list)
            }
            17 -> {
                val error = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
                val self = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
                val mappedException = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.d_2(error)
                // The error is wrapped by d_2 before being passed to target's d method.
                self.d(mappedException)
                Unit
            }
            18 -> {
                val isPlaying = value as Boolean
                if (isPlaying) {
                    val self = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.j_2
                    val timer = self.x
                    // Restarts the timer only when c, read as an unsigned int, is nonzero;
                    // compareUnsigned against 0 is positive for any nonzero bit pattern.
                    if (java.lang.Integer.compareUnsigned(timer.c, 0) > 0) {
                        // The mask widens c as unsigned, so a stored -1 becomes 4294967295 rather
                        // than -1L.
                        timer.a(timer.c.toLong() and 0xffffffffL)
                    }
                } else {
                    val self = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.j_2
                    val timer = self.x
                    // timer.d is cast to String and used as the log tag.
                    MolocoLogger.info(timer.d as String, "Canceling timer")
                    // g is read as a nullable Job; with null there is nothing to cancel.
                    val job = timer.g as Job?
                    if (job != null) {
                        job.cancel(null)
                    }
                }
                Unit
            }
            19 -> {
                val context = value as Context
                val self = target as View
                val layout: ViewGroup = FrameLayout(context)
                // Wraps the target view in a new FrameLayout built from the given context and
                // returns the frame. -1 for both sides is MATCH_PARENT, so the view fills it. The
                // view must not already have a parent, or addView throws IllegalStateException.
                layout.addView(self, ViewGroup.LayoutParams(-1, -1))
                layout
            }
            20 -> {
                // tiles the image over the whole canvas
                val drawScope = value as DrawScope
                val self = target as ImageBitmap
                val w = self.width.toFloat()
                val h = self.height.toFloat()
                val maxX = drawScope.size.width
                val maxY = drawScope.size.height
                // Tiles start at 0,0 and step by the image's width and height until they reach the
                // canvas edge. For example, a 100x50 image on a 250x120 canvas is drawn at x 0,
                // 100 and 200 and at y 0, 50 and 100, nine draws in all, with the last row and
                // column running past the edge.
                var cx = 0f
                while (cx < maxX) {
                    var cy = 0f
                    while (cy < maxY) {
                        val off = Offset(cx, cy)
                        // Drawn fully opaque with Fill style, no color filter and the default
                        // blend mode.
                        drawScope.drawImage(self, off, 1f, Fill, null, DrawScope.DefaultBlendMode)
                        cy += h
                    }
                    cx += w
                }
                Unit
            }
            21 -> invoke(value as Throwable?)
            22 -> {
                val scope = value as HttpClient
                // Creates the client's installed-plugins registry on first use and reuses it
                // afterwards; concurrent attributes let several installs record into it.
                val plugins = scope.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST) { Attributes(concurrent = true) }
                @Suppress("UNCHECKED_CAST")
                val plugin = target as HttpClientPlugin<Any, Any>
                // The !! requires a configuration block registered under this plugin's key; a
                // plugin with none throws NullPointerException here.
                val config = scope.config.pluginConfigurations[plugin.key]!!
                @Suppress("UNCHECKED_CAST")
                val block = config as Any.() -> Unit
                // Order matters: prepare turns the stored block into the plugin's config, install
                // attaches it to the client, and only then is the config recorded under the key,
                // so lookups see only installed plugins.
                val configured = plugin.prepare(block)
                plugin.install(configured, scope)
                plugins.put(plugin.key, configured)
                Unit
            }
            23 -> invoke(value as Throwable?)
            24 -> {
                val cause = value as Throwable?
                var root: Throwable? = cause
                // Walks the cause chain to its deepest throwable. With a null cause, root stays
                // null and the null cause is returned unchanged.
                while (root?.cause != null) {
                    root = root.cause
                }
                // For example, an IOException caused by java.net.SocketTimeoutException is
                // replaced by Ktor's SocketTimeoutException, with the original throwable kept as
                // its cause. Any other root leaves the cause as it is.
                if (root is SocketTimeoutException) {
                    val request = target as HttpRequestData
                    // If the request has no HttpTimeout capability, or that capability has no
                    // socket timeout, the message reports "unknown" instead of a number.
                    val timeout = request.getCapabilityOrNull(HttpTimeout)?.socketTimeoutMillis ?: "unknown"
                    val message = "Socket timeout has expired [url=" + request.url + ", socket_timeout=" + timeout + "] ms"
                    io.ktor.client.network.sockets.SocketTimeoutException(message, cause)
                } else {
                    cause
                }
            }
            25 -> {
                val validator = value as HttpCallValidator.Config
                val self = target as HttpClientConfig<*>
                // Copies the client's expectSuccess setting so the validator starts from the same
                // default.
                validator.expectSuccess = self.expectSuccess
                // Ktor's default response validation (addDefaultResponseValidation): with expectSuccess a
                // response of 300 or more throws the matching ResponseException with the body text.
                val block: suspend (HttpResponse) -> Unit = { response ->
                    val statusCode = response.status.value
                    if (response.call.attributes.getOrNull(ExpectSuccessAttributeKey) == true && statusCode >= 300) {
                        // A body that cannot be read still yields the exception, with a fixed
                        // placeholder as its text.
                        val text = try { response.bodyAsText() } catch (e: Exception) { "<body failed decoding>" }
                        throw when (statusCode) {
                            in 300..399 -> RedirectResponseException(response, text)
                            in 400..499 -> ClientRequestException(response, text)
                            in 500..599 -> ServerResponseException(response, text)
                            else -> ResponseException(response, text)
                        }
                    }
                }
                // Added to the validator's list, so it runs alongside any validators already
                // registered there.
                validator.responseValidators.add(block)
                Unit
            }
            26 -> invoke(value as Throwable?)
            27 -> {
                // toByte keeps only the low 8 bits, so 200 becomes -56.
                val byteValue = (value as Number).toByte()
                val self = target as StringBuilder
                // Ktor's percent-encoding of one byte: "%" and two upper-case hex digits.
                val s = String.format("%%%02X", byteValue.toInt() and 0xff)
                self.append(s)
                Unit
            }
            28 -> invoke(value as Throwable?)
            else -> invoke(value as Throwable?)
        }
    }

    /**
     * Serves kinds 0, 7 and 8, the ones the main dispatch passes a String to, so the else branch
     * handles kind 8.
     */
    fun invoke(s: String?) {
        when (kind) {
            0 -> ((target as FragmentLoginAccountBinding).userId as TextView).text = s
            7 -> {
                // Chooses the destination from the URL-scheme result: "reauth" and
                // "register_completed" lead to settings, while "login_id_registered", any other
                // value and null lead to the walkthrough.
                val action = if (s == "login_id_registered") {
                    ActionOnlyNavDirections(R.id.action_urlSchemeFragment_to_walkThroughFragment)
                } else if (s == "reauth" || s == "register_completed") {
                    ActionOnlyNavDirections(R.id.action_urlSchemeFragment_to_SettingFragment)
                } else {
                    ActionOnlyNavDirections(R.id.action_urlSchemeFragment_to_walkThroughFragment)
                }
                val self = target as UrlSchemeFragment
                // Navigation runs only while the fragment is at least STARTED and hosted by
                // MainActivity. Otherwise it is skipped, but the result is still logged below.
                if (self.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && self.activity is MainActivity) {
                    try {
                        // NavController throws IllegalArgumentException when the action is not
                        // reachable from the current destination; the exception is printed and
                        // swallowed.
                        self.findNavController().navigate(action)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
                // A null result is logged as "unknown".
                self.viewModel.logAuthResult(s ?: "unknown", true)
            }
            else -> {
                val headers = HashMap<String, String>()
                // The token goes in the AUTH-TOKEN header; a null token falls back to an empty
                // value rather than leaving the header out.
                headers["AUTH-TOKEN"] = s ?: ""
                val self = target as WebViewFragment
                // The view binding must still exist; after the view is destroyed, the !! throws
                // NullPointerException.
                val binding = self.binding!!
                val url = self.args.url
                binding.webView.loadUrl(url, headers)
                self.binding!!.webView.requestFocus()
            }
        }
    }

    /**
     * Serves kinds 21, 23, 26 and 28, plus any kind that reaches the main dispatch's else. Every
     * branch treats a null cause as the absence of failure.
     */
    fun invoke(cause: Throwable?) {
        when (kind) {
            21 -> {
                // Only a non-null cause cancels the client's engine; null leaves the engine
                // running.
                if (cause != null) {
                    (target as HttpClient).engine.cancel(null)
                }
            }
            // Closes the engine whatever the cause, null included.
            23 -> (target as HttpClientEngine).close()
            26 -> {
                // Mirrors the outcome onto the request's execution job: null completes it
                // normally, and anything else fails it with the same cause. executionContext must
                // be a CompletableJob, or the cast throws.
                val job = (target as HttpRequestBuilder).executionContext as CompletableJob
                if (cause == null) {
                    job.complete()
                } else {
                    job.completeExceptionally(cause)
                }
            }
            // Ktor's writer-job completion: the channel closes with the job's cause.
            28 -> (target as io.ktor.utils.io.ByteChannel).close(cause)
            else -> {
                // A null cause leaves the continuation untouched.
                if (cause != null) {
                    // Ktor's BlockingAdapter: its parent job's failure resumes the adapter's end continuation.
                    val continuation = (target as io.ktor.utils.io.jvm.javaio.BlockingAdapter).end
                    continuation.resumeWith(Result.failure(cause))
                }
            }
        }
    }

    /**
     * Kind 10 forwards the button to the a method of target's r field; kind 11, and any other
     * kind, calls target's own a.
     */
    fun onButtonPressed(button: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2) {
        when (kind) {
            10 -> {
                val self = target as com.moloco.sdk.internal.publisher.t0_2
                val delegate = self.r
                delegate.a(button)
            }
            else -> {
                val self = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.p_2
                self.a(button)
            }
        }
    }

    /**
     * Both branches set the same policy: at most 10 retries, retrying on exceptions including
     * timeouts and on server errors, with the true flag making the delay respect a Retry-After
     * header. They differ only in the delay function and in the RequestModifier built from target.
     */
    fun configureRetry(retryPolicy: HttpRequestRetry.Configuration) {
        when (kind) {
            13 -> {
                retryPolicy.maxRetries = 10
                retryPolicy.delayMillis(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2.f)
                retryPolicy.retryOnException(10, true)
                retryPolicy.retryOnServerErrors(10)
                val block = RequestModifier(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f_2, 8)
                // modifyRequest applies the modifier to the request before each retry.
                retryPolicy.modifyRequest(block)
            }
            else -> {
                retryPolicy.maxRetries = 10
                retryPolicy.delayMillis(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.h_2.f)
                retryPolicy.retryOnException(10, true)
                retryPolicy.retryOnServerErrors(10)
                val block = RequestModifier(target as MediaFetcher, 9)
                retryPolicy.modifyRequest(block)
            }
        }
    }

    /**
     * Kind 1 enables the login button, kind 3 shows or hides the Amazon explanation button, and
     * kind 5 (the else) enables the send button. Each branch needs a non-null value, because null
     * throws NullPointerException at the !!.
     */
    fun applyBooleanState(isEnabled: Boolean?) {
        when (kind) {
            1 -> {
                val self = target as LoginFragment
                val binding = self.binding!!
                (binding.buttonDologin as Button).isEnabled = isEnabled!!
            }
            3 -> {
                val self = target as OrderHistoryListBinding
                // GONE rather than INVISIBLE, so the hidden button takes no layout space.
                self.buttonNavigateAmazonExplanation.visibility = if (isEnabled!!) View.VISIBLE else View.GONE
            }
            else -> {
                val self = target as AbstractSendEmailBinding
                self.sendButton.isEnabled = isEnabled!!
            }
        }
    }

    fun submitList(histories: List<*>?) {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val list = histories!! as List<Nothing>
                // An empty list is ignored, leaving the current histories on screen.
                if (list.isNotEmpty()) {
                    val self = target as OrderHistoryListFragment
                    // The old list is read before it is replaced, because the diff compares old
                    // against new.
                    val current = self.adapter.histories
                    val result = DiffUtil.calculateDiff(MixedListDiffCallback(current, list))
                    val adapter = self.adapter
                    adapter.histories = list
                    adapter.notifyDataSetChanged()
                    result.dispatchUpdatesTo(adapter)
                }
            }
            else -> {
                val self = target as PointPassBookFragment
                val adapter = self.adapter
                @Suppress("UNCHECKED_CAST")
                val list = histories!! as List<Nothing>
                // On the first submission there are no items yet, so the whole list is announced
                // as inserted; for example, 5 items become a range starting at 0 with count 5.
                if (adapter.items == null) {
                    adapter.items = list
                    adapter.notifyItemRangeInserted(0, list.size)
                } else {
                    // The diff is computed before items is reassigned so it still sees the
                    // previous contents.
                    val result = DiffUtil.calculateDiff(MixedListDiffCallback(adapter, list, 6))
                    adapter.items = list
                    result.dispatchUpdatesTo(adapter)
                }
                self.adapter.notifyDataSetChanged()
                self.items.add(0L)
            }
        }
    }
}
