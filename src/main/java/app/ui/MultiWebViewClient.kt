package app.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import co.nordevik.mikoshi.view.fragment.HTMLWebViewFragment
import co.nordevik.mikoshi.view.fragment.WebViewFragment
import com.facebook.FacebookDialogException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.internal.Utility
import com.facebook.internal.WebDialog
import com.google.android.gms.internal.ads.zzfmz
import com.google.android.gms.internal.ads.zzfnd
import com.google.android.gms.internal.ads.zzfob
import com.google.android.gms.internal.consent_sdk.zzbu
import com.google.android.gms.internal.consent_sdk.zzg
import com.google.android.ump.UserMessagingPlatform
import java.net.URL
import java.util.Locale
import java.util.regex.Pattern

/**
 * One client serves several unrelated screens. `pattern` picks the branch each callback runs, and
 * `obj` must be the type that branch casts it to, or the cast throws ClassCastException. A pattern
 * with no branch in a callback gets the default WebViewClient behaviour.
 */
class MultiWebViewClient : WebViewClient {
    // 何番目かを示す変数
    val pattern: Int
    val obj: Any?

    constructor(dialog: WebDialog) : super() {
        // Fixes pattern 3, whose branches cast obj back to WebDialog.
        this.pattern = 3
        this.obj = dialog
    }

    constructor(obj: Any?, pattern: Int) : super() {
        this.pattern = pattern
        this.obj = obj
    }

    /**
     * Fixes pattern 5, whose branches cast obj back to zzbu.
     */
    constructor(consentForm: zzbu) : super() {
        this.pattern = 5
        this.obj = consentForm
    }

    /**
     * The webView load the URL
     * @param view WebView
     * @param request WebResourceRequest
     */
    override fun shouldOverrideUrlLoading( view: WebView, request: WebResourceRequest): Boolean {
        // Returning true means the URL was handled here and the WebView must not load it.
        // Returning false, or the super result, lets it load in place.
        return when (pattern) {
            0 -> {
                super.shouldOverrideUrlLoading(view, request)
            }
            1 -> {
                // Pattern 1 never loads a navigation in place: every link goes to an external
                // ACTION_VIEW activity. The progress frame shown here is hidden again only in
                // onPageFinished.
                val fragment = obj as HTMLWebViewFragment
                fragment.binding?.progressFrame?.visibility = View.VISIBLE
                val uri = request.url.toString()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                fragment.requireActivity().startActivity(intent)
                true
            }
            2 -> {
                val fragment = obj as WebViewFragment
                fragment.binding?.progressFrame?.visibility = View.VISIBLE
                val url = request.url.toString()
                if (url.contains("https://mikoshi.io/")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("https://login.live.com/")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("https://ow")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("https://wall.smaad.net/wall/")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("https://sb.d-money.jp/")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("https://d-money.jp/")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("https://sbx.auth.user.ameba.jp")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("https://auth.user.ameba.jp")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else if (url.contains("http://auth.user.ameba.jp")) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    // Any URL not in the list above is handed to another app and kept out of this
                    // WebView.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    fragment.requireActivity().startActivity(intent)
                    true
                }
            }
            5 -> {
                val url = request.url.toString()
                val consentForm = obj as zzbu
                if (url.startsWith("consent://")) {
                    consentForm.c.b(url)
                    true
                } else {
                    false
                }
            }
            else -> {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Give instructions to the WebView about which URL to load
     * @param view WebView
     * @param url String?
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        when (pattern) {
            3 -> {
                // Pattern.matches needs the whole path to match, and the version segment is
                // optional. So "/dialog/oauth" and "/v12.0/dialog/oauth" both count as dialog
                // URLs.
                val REDIRECT_URL_FILTER_DIALOG: String = "^/(v\\d+\\.\\d+/)??dialog/.*"
                val CANCEL_URI: String = "fbconnect://cancel"
                val DISABLE_SSO_PARAM_KEY: String = "touch"
                val path = Uri.parse(url!!).path
                val isDialogUrl = path != null && Pattern.matches(REDIRECT_URL_FILTER_DIALOG, path)
                val tabActivity: WebDialog = obj as WebDialog
                // A URL starting with the expected redirect URL is fully handled here and always returns true,
                // whatever its error fields hold.
                val isRedirectURL = url.startsWith(tabActivity.state("expectedRedirectUrl") as String)
                if (isRedirectURL) {
                    val values: android.os.Bundle = tabActivity.parseResponseUri(url)
                    // Each field falls back through alternate keys in order. The error comes from
                    // "error", then "error_type". The message comes from "error_msg", then
                    // "error_message", then "error_description".
                    var error: String? = values.getString("error")
                    if (error == null) {
                        error = values.getString("error_type")
                    }
                    var errorMessage: String? = values.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_description")
                    }
                    val errorCodeStr: String? = values.getString("error_code")
                    var errorCode: Int = FacebookRequestError.INVALID_ERROR_CODE
                    if (errorCodeStr != null && !Utility.isNullOrEmpty(errorCodeStr)) {
                        try {
                            // A code that fails toInt(), such as "abc", leaves INVALID_ERROR_CODE,
                            // so it counts as no code at all.
                            errorCode = errorCodeStr.toInt()
                        } catch (e: NumberFormatException) {
                            errorCode = FacebookRequestError.INVALID_ERROR_CODE
                        }

                    }
                    if (Utility.isNullOrEmpty(error) &&
                        Utility.isNullOrEmpty(errorMessage) &&
                        errorCode == FacebookRequestError.INVALID_ERROR_CODE) {
                        val listener = tabActivity.onCompleteListener
                        // isListenerCalled is set before the listener runs, so the listener fires at most once
                        // even if the redirect URL is loaded again.
                        if (listener != null && !(tabActivity.state("isListenerCalled") as Boolean)) {
                            tabActivity.setState("isListenerCalled", true)
                            listener.onComplete(values, null)
                            tabActivity.dismiss()
                        }
                    } else if (error != null &&
                        (error == "access_denied" || error == "OAuthAccessDeniedException")) {
                        // When OAuth webDialog is canceled, close the dialog.
                        tabActivity.cancel()
                    } else if (errorCode == 4201) {
                        // Code 4201 goes through cancel() like a denied request instead of being
                        // reported as a FacebookRequestError.
                        tabActivity.cancel()
                    } else {
                        val requestError = FacebookRequestError(errorCode, error, errorMessage)
                        tabActivity.sendError(FacebookServiceException(requestError, errorMessage))
                    }

                    return true
                } else if (url.startsWith(CANCEL_URI)) {
                    tabActivity.cancel()
                    return true
                } else if (url.contains(DISABLE_SSO_PARAM_KEY)) {
                    // A URL containing "touch" anywhere stays in the WebView, as does a dialog
                    // path below.
                    return false
                } else if (isDialogUrl) {
                    return false
                } else {
                    // Other URLs open in another app. If no app can handle one, false lets the
                    // WebView load it itself.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        tabActivity.context.startActivity(intent)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }
                }
            }
            5 -> {
                val consentForm = obj as zzbu
                if (url != null && url.startsWith("consent://")) {
                    consentForm.c.b(url)
                    return true
                }
                return false
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    /**
     * The webView finished to load the URL
     * @param view WebView
     * @param urlString String?
     */
    override fun onPageFinished(view: WebView, urlString: String?) {
        when (pattern) {
            0 -> {
                super.onPageFinished(view, urlString)
                try {
                    // 1. 現在のクッキーを取得する
                    val cookie = CookieManager.getInstance().getCookie(urlString)
                    // 2. 「 ; (セミコロン)」で区切って個々の情報を取得
                    val cookieInfo = cookie.split(";")
                    // 3. result には Amazonからもらったクッキーが詰まっている
                    val result = mutableMapOf<String, String>()
                    for (rawInfo in cookieInfo) {
                        // Each entry is split on "=". For "a=b=c" only "b" is stored, and an entry
                        // without "=" throws out of the whole loop into the catch.
                        result[rawInfo.split("=")[0].trim()] = rawInfo.split("=")[1].trim()
                    }
                    // 4. URLがwww.amazon.co.jpの場合
                    val url: URL = URL(urlString)
                    val host: String = url.host
                    // Only an exact host match counts; subdomains and other hosts skip the login
                    // check.
                    if (host == "www.amazon.co.jp") {
                        // 5. 特定のクッキーが取得できたかどうかでログインしたかを判定
                        val xAcbjpCookie = result["x-acbjp"]
                        val atAcbjpCookie = result["at-acbjp"]
                        val sessAtAcbjpCookie = result["sess-at-acbjp"]
                        val stAcbjpCookie = result["sst-acbjp"]
                        // 6. 4つのクッキーのうち、どれか1つが取得できたとき、ログインしたとみなす
                        if (!xAcbjpCookie.isNullOrEmpty() || !atAcbjpCookie.isNullOrEmpty() || !sessAtAcbjpCookie.isNullOrEmpty() || !stAcbjpCookie.isNullOrEmpty()) {
                            val fragment = obj as AmazonLinkageFragment
                            // The raw cookie string is read again and stored, not rebuilt from
                            // result.
                            fragment.loginCookies =
                                CookieManager.getInstance().getCookie(urlString)
                            AmazonLinkageFragment.startAnalysis(fragment)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                super.onPageFinished(view, urlString)
                (obj as HTMLWebViewFragment).binding?.progressFrame?.visibility = View.GONE
            }
            2 -> {
                super.onPageFinished(view, urlString)
                (obj as WebViewFragment).binding?.progressFrame?.visibility = View.GONE
            }
            3 -> {
                super.onPageFinished(view, urlString)
                val tabActivity: WebDialog = obj as WebDialog
                // While isDetached is false, the spinner dialog is shown when a page starts and dismissed when
                // it finishes.
                if (!(tabActivity.state("isDetached") as Boolean)) {
                    val dialog: Dialog? = tabActivity.state("spinner") as Dialog?
                    dialog?.dismiss()
                }
                run {
                    (tabActivity.state("webView") as WebView?)?.setBackgroundColor(Color.TRANSPARENT)
                }
                (tabActivity.state("crossImageView") as View?)?.visibility = View.VISIBLE
                (tabActivity.state("contentFrameLayout") as View?)?.visibility = View.VISIBLE
                // isPageFinished is set after every finished page, not only the first one.
                tabActivity.setState("isPageFinished", true)
            }
            5 -> {
                val consentForm = obj as zzbu
                // Pattern 5 skips the super call. d only ever goes from false to true here; it is
                // never reset.
                if (!consentForm.d) {
                    consentForm.d = true
                }
            }
            else -> {
                super.onPageFinished(view, urlString)
            }
        }
    }

    /**
     * This method is called first when the view will start loading
     * @param view WebView
     * @param urlString String?
     * @param favicon Bitmap
     */
    override fun onPageStarted(view: WebView, urlString: String?, favicon: Bitmap?) {
        when (pattern) {
            3 -> {
                super.onPageStarted(view, urlString, favicon)
                val tabActivity: WebDialog = obj as WebDialog
                if (!(tabActivity.state("isDetached") as Boolean)) {
                    val dialog: Dialog? = tabActivity.state("spinner") as Dialog?
                    dialog?.show()
                }
            }
            else -> {
                super.onPageStarted(view, urlString, favicon)
            }
        }
    }

    /**
     *  We receive an error in the WebView
     * @param view WebView
     * @param errorCode Int
     * @param description String?
     * @param failingUrl String?
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        when (pattern) {
            3 -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
                val tabActivity: WebDialog = obj as WebDialog
                tabActivity.sendError(FacebookDialogException(description, errorCode, failingUrl))
            }
            5 -> {
                val formClient = (obj as zzbu).c
                // The message reads like "WebResourceError(-2, <url>, <description>)" with the
                // arguments shown.
                val error = zzg(
                    2,
                    String.format(
                        Locale.US, "WebResourceError(%d, %s): %s", errorCode, failingUrl, description
                    )
                )
                // getAndSet(null) removes the listener, so a load failure is reported at most once
                // even when several errors arrive.
                val listener = formClient.g.i.getAndSet(null) as UserMessagingPlatform.OnConsentFormLoadFailureListener?
                listener?.onConsentFormLoadFailure(error.a())
            }
            else -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }

    /**
     * When a WebView has rendering issues and then becomes unresponsive, destroy the WebView
     * @param view WebView
     * @param detail RenderProcessGoneDetail
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        return when (pattern) {
            4 -> {
                Log.w("NativeBridge", "WebView renderer gone: $detail" + "for WebView: $view")
                val nativeBridge: zzfmz = obj as zzfnd
                // This is an identity check. The bridge is replaced with zzfob(null) only when the
                // crashed view is the one it holds.
                if (nativeBridge.a() === view) {
                    Log.w(
                        "NativeBridge",
                        "Deallocating the Native bridge as it is unusable." +
                                " No further events will be generated for this session."
                    )
                    nativeBridge.b = zzfob(null)
                }

                // The view is destroyed and must not be used afterwards. Returning true tells the
                // system the crash was handled; false would let it kill the app process.
                view.destroy()
                true
            }
            else -> {
                super.onRenderProcessGone(view, detail)
            }
        }
    }

    /**
     * A resource is being loaded in the WebView
     * @param view WebView
     * @param url String?
     */
    override fun onLoadResource(view: WebView, url: String?) {
        when (pattern) {
            5 -> {
                val consentForm = obj as zzbu
                if (url != null && url.startsWith("consent://")) {
                    consentForm.c.b(url)
                }
            }
            else -> {
                super.onLoadResource(view, url)
            }
        }
    }

    /**
     * Set the history of URL
     * @param view WebView
     * @param url String?
     * @param isReload Boolean
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        when (pattern) {
            2 -> {
                // お問い合わせページは外部で開き、WebViewは前のページに戻す
                super.doUpdateVisitedHistory(view, url, isReload)
                if (url != null) {
                    val fragment = obj as WebViewFragment
                    // goBack runs after the entry has been added to history, so the WebView leaves
                    // the page the link opened.
                    if (url.contains("ad/p/ow/contact")) {
                        fragment.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                        fragment.binding!!.webView.goBack()
                    }
                }
            }
            else -> {
                super.doUpdateVisitedHistory(view, url, isReload)
            }
        }
    }

    /**
     * We receive an error in the WebView
     * @param webview WebView?
     * @param handler SslErrorHandler
     * @param error SslError?
     */
    override fun onReceivedSslError(webview: WebView?, handler: SslErrorHandler, error: SslError?) {
        when (pattern) {
            3 -> {
                super.onReceivedSslError(webview, handler, error)
                // cancel() refuses the certificate so the page never loads. The failure is then
                // reported as ERROR_FAILED_SSL_HANDSHAKE with no description or URL.
                handler.cancel()
                val tabActivity: WebDialog = obj as WebDialog
                tabActivity.sendError(FacebookDialogException(null, WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, null))
            }
            else -> {
                super.onReceivedSslError(webview, handler, error)
            }
        }

    }
}

// WebDialog keeps the state that its own web-view client reads private; pattern 3 reads and sets it
// by the SDK's field names, and reports errors through its sendErrorToListener.
private fun WebDialog.state(name: String): Any? =
    WebDialog::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this)

private fun WebDialog.setState(name: String, value: Any?) {
    WebDialog::class.java.getDeclaredField(name).also { it.isAccessible = true }.set(this, value)
}

private fun WebDialog.sendError(error: Throwable) {
    WebDialog::class.java.getDeclaredMethod("sendErrorToListener", Throwable::class.java)
        .also { it.isAccessible = true }.invoke(this, error)
}
