package app.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordWebViewFragment
import kotlin.jvm.internal.Ref

/**
 * Page events of the Gmail app-password web view (GmailAppPasswordWebViewFragment): the flags and the
 * URL are shared with the fragment through the Ref wrappers.
 * Each finished page hands its state to the script callbacks: the app-passwords page
 * first asks whether 2-step verification is off (GmailPasswordJsCallback), the 2-step verification
 * page whether it is on now (GmailAppPasswordCallback), then the app-passwords page creates a
 * password (GmailAppPasswordCallback2 kind 0) and, once created, reads it (kind 1), which opens the
 * URL-scheme screen with it.
 */
class AppPasswordWebViewClient(
    val fragment: GmailAppPasswordWebViewFragment,
    val dataLoaded: Ref.BooleanRef,
    val dataStarted: Ref.BooleanRef,
    val requestUrl: Ref.ObjectRef<String>,
    val pageFinished: Ref.BooleanRef,
    val loadedFlg: Ref.BooleanRef,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        requestUrl.element = url ?: ""
        dataStarted.element = true
        pageFinished.element = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished.element = true
        dataLoaded.element = true
        loadedFlg.element = true
        // the loading overlay (firstChild of the screen's binding) goes once a page is shown
        fragment.binding?.firstChild?.visibility = View.INVISIBLE
        val binding = fragment.binding ?: return
        val page = url ?: return
        val webView = view ?: return
        val text = binding.thirdChild as TextView
        when {
            page.contains("two-step-verification") ->
                webView.evaluateJavascript(SCRIPT_TWO_STEP_ON, GmailAppPasswordCallback(is2FA, text, fragment, binding.firstChild as FrameLayout, webView))
            !page.contains("apppasswords") -> Unit
            !is2FA.element -> webView.evaluateJavascript(SCRIPT_TWO_STEP_OFF, GmailPasswordJsCallback(text, fragment, webView, is2FA))
            !isCreated.element -> webView.evaluateJavascript(SCRIPT_CREATE, GmailAppPasswordCallback2(isCreated, fragment))
            else -> webView.evaluateJavascript(SCRIPT_READ, GmailAppPasswordCallback2(fragment, appPassword))
        }
    }

    private val is2FA = Ref.BooleanRef()
    private val isCreated = Ref.BooleanRef()
    private val appPassword = Ref.ObjectRef<String>()

    // The page scripts: each returns what its callback parses (a boolean, the string "success", the 16-letter
    // password as a string, or null).
    companion object {
        /** The app-passwords page offers no field to name a new password while 2-step verification is off. */
        const val SCRIPT_TWO_STEP_OFF = "document.querySelector('input[type=text]') == null"
        /** The 2-step verification page shows a switched-on control once it is on. */
        const val SCRIPT_TWO_STEP_ON = "document.querySelector('[aria-checked=true]') != null"
        /** Names a new app password and submits the form; the page comes back with the password shown. */
        const val SCRIPT_CREATE = "(function(){var i=document.querySelector('input[type=text]');if(!i||!i.form)return null;" +
            "i.value='MIKOSHI';i.form.submit();return 'success';})()"
        /** The generated password: four groups of four letters. */
        const val SCRIPT_READ = "(function(){var m=document.body.innerText.match(/[a-z]{4} ?[a-z]{4} ?[a-z]{4} ?[a-z]{4}/);" +
            "return m?m[0].replace(/ /g,''):null;})()"
    }
}
