/*
 * Navigation action from provider selection to email communication, carrying one Provider.
 * arguments stores it under "provider" and prefers Parcelable over Serializable when Provider
 * implements both. It throws UnsupportedOperationException if Provider implements neither.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Provider
import java.io.Serializable

data class ProviderSelectionToEMailDirections(
    val provider: Provider
) : NavDirections {
    /**
     * Built fresh on each read; the checks look at the declared class, so every instance takes the
     * same branch.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Provider::class.java)) {
            result.putParcelable("provider", provider as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Provider::class.java)) {
            result.putSerializable("provider", provider as Serializable)
        } else {
            throw UnsupportedOperationException(Provider::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int get() = R.id.action_providerSelectionFragment_to_EMailCommunicationFragment

    override fun toString(): String =
        "ActionProviderSelectionFragmentToEMailCommunicationFragment(provider=" + provider + ")"
}
