/*
 * Navigation directions that carry one URL from the offerwall portal screen to the web view
 * screen, with a fixed action id and the URL packed into a new Bundle under the key "url" each
 * time arguments is read.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class ActionOfferwallPortalFragmentToWebViewFragment(
    private val url: String,
) : NavDirections {
    override val actionId: Int = R.id.action_offerwallPortalFragment_to_webViewFragment
    override val arguments: Bundle get() = Bundle().apply {
        putString("url", url)
    }

    /**
     * Equality and hash code use only url, so two instances built with the same URL are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionOfferwallPortalFragmentToWebViewFragment) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = buildString {
        append("ActionOfferwallPortalFragmentToWebViewFragment(")
        append("url=$url")
        append(")")
    }
}
