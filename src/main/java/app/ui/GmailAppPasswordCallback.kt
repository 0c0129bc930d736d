/*
 * Handles the string result of a WebView script, as evaluateJavascript delivers it. When the
 * result is "true", it sets a flag shared with the caller, shows the creation status and the
 * loading overlay, and loads Google's app-password page in the same WebView.
 */
package app.ui

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordWebViewFragment
import kotlin.jvm.internal.Ref

class GmailAppPasswordCallback(
    val is2FA: Ref.BooleanRef,
    val statusText: TextView,
    val fragment: GmailAppPasswordWebViewFragment,
    val loadingView: FrameLayout,
    val webView: WebView
) : ValueCallback<String> {

    override fun onReceiveValue(has2FA: String?) {
        // evaluateJavascript returns a JSON-encoded result, so a boolean true arrives as the text
        // true, while the string "true" would arrive with quotes and not match. null or any other
        // value changes nothing.
        if (has2FA == "true") {
            is2FA.element = true
            statusText.text = fragment.getString(R.string.gmail_app_password_creating)
            loadingView.visibility = View.VISIBLE
            webView.loadUrl("https://myaccount.google.com/apppasswords")
        }
    }
}
