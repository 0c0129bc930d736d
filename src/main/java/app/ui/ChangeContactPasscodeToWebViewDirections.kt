/*
 * Navigation directions from the change-contact passcode screen to the web view, with a fixed url
 * handed over in a Bundle under "url". Equality and hash code depend only on that constant url, so
 * every instance equals every other.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class ChangeContactPasscodeToWebViewDirections : NavDirections {
    val url: String = "https://app.example/support/receive/"
    override val actionId: Int = R.id.action_change_contact_passcode_to_webViewFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeContactPasscodeToWebViewDirections) {
            return false
        }
        return url == other.url
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "ActionChangeContactPasscodeToWebViewFragment(url=$url)"
    }
}
