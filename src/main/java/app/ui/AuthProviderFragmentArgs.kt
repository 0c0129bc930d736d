/*
 * Builds the argument holder for a navigation destination from a Bundle, which must carry a
 * non-null Provider under the "provider" key. fromBundle works in three stages: it checks for the
 * key, then confirms that Provider is a type a Bundle can carry, then reads the value and checks
 * it for null. Each failure throws its own exception with its own message.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import co.nordevik.mikoshi.model.data.Provider
import androidx.navigation.NavArgs
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import java.io.Serializable

data class AuthProviderFragmentArgs(
    val provider: Provider
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthProviderFragmentArgs {
            // The key check runs before any read, so a missing key fails with the "missing"
            // message rather than being treated as a null value.
            if (!CommonHelpers.hasBundleKey(bundle, "bundle", AuthProviderFragmentArgs::class.java, "provider")) {
                throw IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue")
            }
            // Only Parcelable or Serializable Provider types are read through bundle.get; any
            // other type falls through to the UnsupportedOperationException below.
            if (Parcelable::class.java.isAssignableFrom(Provider::class.java) || Serializable::class.java.isAssignableFrom(Provider::class.java)) {
                // A stored value of another type fails this cast with ClassCastException, while an
                // explicit null continues to the non-null check.
                val provider = bundle.get("provider") as Provider?
                if (provider != null) {
                    return AuthProviderFragmentArgs(provider)
                }
                throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
            }
            throw UnsupportedOperationException("${Provider::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
