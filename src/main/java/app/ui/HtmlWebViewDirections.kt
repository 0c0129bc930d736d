/*
 * Navigation directions from order history details to the HTML web view. They pass one string
 * under the key "html", and equality and hashing use that string alone.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class HtmlWebViewDirections(val html: String) : NavDirections {
    override val actionId: Int = R.id.action_orderHistoryDetailsFragment_to_htmlWebViewFragment

    /**
     * A new Bundle is built on each read, so changes a caller makes to one returned bundle never
     * show up in later reads.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("html", html)
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HtmlWebViewDirections

        if (html != other.html) return false

        return true
    }

    override fun hashCode(): Int {
        return html.hashCode()
    }

    override fun toString(): String {
        return "ActionOrderHistoryDetailsFragmentToHtmlWebViewFragment(html=$html)"
    }
}
