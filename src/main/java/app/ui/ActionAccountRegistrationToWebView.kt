/*
 * Describes the navigation action from account registration to the web view, carrying one URL.
 * Equality, hash code and the argument bundle all come from that URL alone.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

internal class ActionAccountRegistrationToWebView(
        public val url: String
) : NavDirections {

    override val actionId: Int = R.id.action_accountRegistrationFragment_to_webViewFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionAccountRegistrationToWebView) return false
        if (url != other.url) return false
        return true
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Each read builds a new Bundle. The key "url" must match the argument name the
        // destination reads.
        result.putString("url", this.url)
        return result
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "ActionAccountRegistrationFragmentToWebViewFragment(url=$url)"
    }
}
