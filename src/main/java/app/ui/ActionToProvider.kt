/*
 * Describes one navigation action toward the provider auth destination. The action carries a
 * single Provider argument, and equality and hashing depend only on that provider.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Provider
import java.io.Serializable

class ActionToProvider(val provider: Provider) : NavDirections {
    override val actionId: Int = R.id.action_select_provider_to_auth_provider

    /**
     * Builds a new Bundle on every read and stores the Provider under the key "provider".
     * Parcelable is checked before Serializable, so a Provider that implements both is stored as
     * Parcelable. If Provider implements neither, reading this throws
     * UnsupportedOperationException.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Provider::class.java)) {
                bundle.putParcelable("provider", provider as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Provider::class.java)) {
                bundle.putSerializable("provider", provider as Serializable)
            } else {
                throw UnsupportedOperationException(Provider::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

    /**
     * Two instances are equal only when both are exactly this class and their providers are equal.
     * This matches hashCode below, which hashes the provider alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActionToProvider
        if (provider != other.provider) return false
        return true
    }

    override fun hashCode(): Int {
        return provider.hashCode()
    }

    override fun toString(): String {
        return "ActionSelectProviderToAuthProvider(provider=$provider)"
    }
}
