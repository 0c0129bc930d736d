/*
 * Describes the navigation action from the event log detail screen to the HTML web view screen,
 * packing html into a new Bundle under the key "html" each time arguments is read.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class EventLogDetailToHtmlWebViewDirections(
    val html: String
) : NavDirections {

    override val actionId: Int = R.id.action_eventLogDetailFragment_to_htmlWebViewFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("html", this.html)
        return result
    }

    /**
     * Equality and hash rest on html alone, so two instances with the same text are
     * interchangeable.
     */
    override fun hashCode(): Int {
        return html.hashCode()
    }

    override fun toString(): String {
        return "ActionEventLogDetailFragmentToHtmlWebViewFragment(html=$html)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventLogDetailToHtmlWebViewDirections

        if (html != other.html) return false
        
        return true
    }
}
