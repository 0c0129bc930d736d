/*
 * Navigation action to the provider selection screen that carries an optional provider list in a
 * Bundle under the key "providers".
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.Providers
import java.io.Serializable

class SelectProviderDirections(providers: CalendarProviders?) : NavDirections {
    /**
     * Stored with the wider Providers type; a null argument is allowed and is written to the
     * Bundle as null.
     */
    val providers: Providers? = providers

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SelectProviderDirections) return false
        if (providers != o.providers) return false
        return true
    }
    override val actionId: Int
        get() = R.id.action_linkCalTodoFragment_to_selectProviderFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // If Providers is neither Parcelable nor Serializable, the Bundle is returned empty
            // rather than throwing.
            if (Parcelable::class.java.isAssignableFrom(Providers::class.java)) {
                result.putParcelable("providers", this.providers as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Providers::class.java)) {
                result.putSerializable("providers", this.providers as Serializable?)
            }
            return result
        }

    override fun hashCode(): Int {
        // Null providers hash to 0, matching equals, which treats two null values as equal.
        return providers?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActionLinkCalTodoFragmentToSelectProviderFragment(providers=$providers)"
    }
}
