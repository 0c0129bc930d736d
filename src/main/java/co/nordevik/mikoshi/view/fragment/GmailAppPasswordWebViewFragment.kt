/*
 * Hosts a WebView that loads a fixed HTTPS page in a freshly cleared session, after showing a
 * notice that cannot be cancelled. onCreateView binds four required views, hides the loading frame
 * and sets the status text. onViewCreated shows the notice, configures the WebView, and gives
 * AppPasswordWebViewClient five mutable holders, so the client can change shared flags and a URL
 * across its callbacks. showDialog raises a message dialog whose OK goes to DialogClickAction.
 * onDestroyView stops and destroys the WebView before dropping the binding.
 */
package co.nordevik.mikoshi.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.click.DialogClickAction
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import app.ui.AppPasswordWebViewClient
import app.ui.FragmentDismissClickListener
import viewbinding.LinkCalTodoBinding
import app.viewmodel.ServiceViewModel
import co.nordevik.mikoshi.R

/**
 *Gmailアプリパスワードを発行するためのWebView画面
 */
class GmailAppPasswordWebViewFragment : Fragment() {
    /**
     * 本クラスのViewModel
     */
    val viewModel by lazy { ViewModelProvider(this)[ServiceViewModel::class.java] }
    /**
     *レイアウトXMLのプロパティとViewBinding属性の結び付け
     */
    var binding : LinkCalTodoBinding? = null

    // フラグメントのUIを初期化します。
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gmail_app_password_web_view, container, false)
        // 見つからなかった必須ViewのID
        var missingId = R.id.loading_page
        val loadingPage = ViewBindings.findChildViewById<View>(view, R.id.loading_page) as FrameLayout?
        if (loadingPage != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.text_msg
                val textMsg = ViewBindings.findChildViewById<View>(view, R.id.text_msg) as TextView?
                if (textMsg != null) {
                    missingId = R.id.web_view
                    val webView = ViewBindings.findChildViewById<View>(view, R.id.web_view) as WebView?
                    if (webView != null) {
                        // The views are stored by position: firstChild is the loading frame,
                        // thirdChild the message text and fourthChild the WebView. Later casts in
                        // this class rely on that order.
                        binding = LinkCalTodoBinding(view as ConstraintLayout, loadingPage, progressBar, textMsg, webView, 3)
                        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so page
                        // content above it stays visible.
                        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        // The loading frame becomes INVISIBLE, which keeps its layout space while
                        // hidden.
                        binding!!.run {
                            (thirdChild as TextView).text = getString(R.string.gmail_app_password_checking_2fa)
                            (firstChild as FrameLayout).visibility = View.INVISIBLE
                        }
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Viewオブジェクトを解放する前に呼び出される
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.run {
            // The load is stopped before destroy so no request is left running. After destroy the
            // WebView must not be touched, which is why binding is cleared next.
            val view = fourthChild as WebView
            view.stopLoading()
            view.destroy()
        }

        binding = null
    }

    // Viewオブジェクトが構築された後に呼び出される
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val authService = viewModel.authService
        // 再認証かどうかで表示する注意文言を切り替える
        val form = if ( authService.preferences.getBoolean(authService.reAuthorizationKey, false) ) { R.string.gmail_app_password_attention_reouth } else { R.string.gmail_app_password_attention }
        AlertDialog.Builder(requireContext()).run {
            setTitle(form)
            setPositiveButton("OK", FragmentDismissClickListener(15))
            // Back and outside touches cannot dismiss the notice, so it closes only through the OK
            // handler.
            setCancelable(false)
            show()
        }

        // These holders let the client mutate shared state across callbacks. dataStarted begins
        // true, the other flags default to false, and the URL starts empty.
        val dataStarted = Ref.BooleanRef()
        dataStarted.element = true
        val dataLoaded = Ref.BooleanRef()
        val loadedFlg = Ref.BooleanRef()
        val pageFinished = Ref.BooleanRef()
        val requestUrl = Ref.ObjectRef<String>()
        requestUrl.element = ""
        binding!!.run {
            (fourthChild as WebView).run {
                webViewClient = AppPasswordWebViewClient(this@GmailAppPasswordWebViewFragment, dataLoaded, dataStarted, requestUrl, pageFinished, loadedFlg)
                settings.run {
                    // JavaScript and DOM storage are enabled for the loaded page. Wide viewport
                    // with overview mode fits the page to the screen width, and pinch zoom works
                    // with the on-screen controls hidden.
                    javaScriptEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    builtInZoomControls = true
                    displayZoomControls = false
                    loadsImagesAutomatically = true
                    domStorageEnabled = true
                }

                // Cookies, cache and history are all cleared before the load, so the page opens
                // without any earlier session state.
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                clearCache(true)
                clearHistory()
                // Page events after this load go to the client assigned above.
                loadUrl("https://myaccount.google.com/apppasswords")
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         *メッセージダイアログを表示する
         * @param message 表示するメッセージ
         */
        fun showDialog( fragment: GmailAppPasswordWebViewFragment, message: String ) {
            // The empty title leaves only the message. The dialog cannot be cancelled, so OK with
            // DialogClickAction is the only way out.
            AlertDialog.Builder(fragment.requireContext()).setTitle("").run {
                setMessage(message)
                setPositiveButton("OK", DialogClickAction(fragment, 9))
                setCancelable(false)
                show()
            }
        }
    }
}
