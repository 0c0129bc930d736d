/*
 * Describes the navigation action from the e-mail communication screen to the web view. It passes
 * url as a string under the "url" key of a new Bundle built on each read, and equality and hash
 * code depend only on url.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class EMailCommunicationToWebViewDirections(
    val url: String
) : NavDirections {
    override val actionId: Int = R.id.action_EMailCommunicationFragment_to_webViewFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            return result
        }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EMailCommunicationToWebViewDirections) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "ActionEMailCommunicationFragmentToWebViewFragment(url=$url)"
    }
}
