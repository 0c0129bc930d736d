/*
 * Describes the navigation action from the mail address linking screen to the provider selection
 * screen, carrying an optional Providers value in a new Bundle on each read of arguments.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Providers
import java.io.Serializable

class LinkMailAddressToSelectProviderDirections(
    val providers: Providers?
) : NavDirections {

    override val actionId: Int = R.id.action_link_mail_address_to_select_provider

    override val arguments: Bundle get() {
        val result = Bundle()
        // The branch is chosen from the Providers class, not the value, so a null providers is
        // still stored under "providers" as a null entry; if the class is neither Parcelable nor
        // Serializable the Bundle comes back without the key.
        if (Parcelable::class.java.isAssignableFrom(Providers::class.java)) {
            result.putParcelable("providers", this.providers as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Providers::class.java)) {
            result.putSerializable("providers", this.providers as Serializable?)
        }
        return result
    }

    override fun hashCode(): Int {
        return providers?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ActionLinkMailAddressToSelectProvider(providers=$providers)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LinkMailAddressToSelectProviderDirections

        if (providers != other.providers) return false

        return true
    }
}
