/*
 * Describes the navigation action from the mail address linking screen to the web view screen,
 * putting the given url into a new Bundle under the key "url" on each read of arguments; equality
 * and hash use url alone.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class LinkMailAddressToWebViewDirections(
        val url: String
) : NavDirections {

    override val actionId: Int = R.id.action_LinkMailAddressFragment_to_webViewFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "ActionLinkMailAddressFragmentToWebViewFragment(url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LinkMailAddressToWebViewDirections

        if (url != other.url) return false

        return true
    }
}
