/*
 * Describes the navigation action from the Gmail app password start screen to the web view screen,
 * putting url into a new Bundle under the key "url" on each read of arguments.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class GmailAppPasswordStartToWebViewDirections : NavDirections {

    /**
     * The url is fixed for every instance, so equals holds for any two instances and they share
     * one hash code.
     */
    val url: String = "https://app.example/support/about_gmail_app_pass/"

    override val actionId: Int = R.id.action_GmailAppPasswordStartFragment_to_webViewFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
    
    override fun toString(): String {
        return "ActionGmailAppPasswordStartFragmentToWebViewFragment(url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GmailAppPasswordStartToWebViewDirections

        if (url != other.url) return false
        
        return true
    }
}
