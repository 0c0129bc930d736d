/*
 * Picks the next Google account page from the result of JavaScript evaluated in the WebView.
 */
package app.ui

import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordWebViewFragment
import kotlin.jvm.internal.Ref

class GmailPasswordJsCallback(val textView: TextView, val fragment: GmailAppPasswordWebViewFragment, private val webView: WebView, private val is2FA: Ref.BooleanRef) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // Only the exact string "true" shows the two-step prompt and opens enrollment; anything
        // else, null included, sets the shared is2FA box, which its creator can read, and opens
        // app passwords.
        if (value == "true") {
            textView.text = fragment.getString(R.string.gmail_app_password_urge_2fa)
            webView.loadUrl("https://myaccount.google.com/signinoptions/two-step-verification/enroll")
        } else {
            is2FA.element = true
            webView.loadUrl("https://myaccount.google.com/apppasswords")
        }
    }
}
