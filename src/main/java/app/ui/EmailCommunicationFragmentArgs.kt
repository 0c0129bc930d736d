/*
 * Holds the required provider argument of the email communication screen and rebuilds it from a
 * navigation Bundle. Equality and hash depend on the provider alone. fromBundle checks, in order,
 * that the key exists, that Provider can be stored in a Bundle, and that the stored value is not
 * null, throwing at the first failure.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.Provider
import java.io.Serializable

class EmailCommunicationFragmentArgs(val provider: Provider) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return if (other is EmailCommunicationFragmentArgs) {
            provider == other.provider
        } else false
    }

    override fun hashCode(): Int = provider.hashCode()

    override fun toString(): String = "EMailCommunicationFragmentArgs(provider=$provider)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailCommunicationFragmentArgs {
            // Sets the app's class loader so a parcelled or serialized Provider can be
            // unmarshalled from the bundle.
            bundle.setClassLoader(EmailCommunicationFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("provider"))
                throw IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue")

            // A runtime type check: a Provider class that is neither Parcelable nor Serializable
            // makes this throw even when the key is present.
            if (!Parcelable::class.java.isAssignableFrom(Provider::class.java) &&
                !Serializable::class.java.isAssignableFrom(Provider::class.java)
            ) {
                throw UnsupportedOperationException(Provider::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A present key holding null throws here; an absent key was already rejected above.
            val provider = bundle["provider"] as Provider?
                ?: throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
            return EmailCommunicationFragmentArgs(provider)
        }
    }
}
