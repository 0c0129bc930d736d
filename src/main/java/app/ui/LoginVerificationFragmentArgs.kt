/*
 * Rebuilds the required userResponse navigation argument from a Bundle. fromBundle sets the class
 * loader first so that a parceled or serialized UserResponse can be restored. It then checks, in
 * order, that the key exists, that UserResponse is Parcelable or Serializable, and that the stored
 * value is not null, and it throws on the first check that fails.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.UserResponse
import java.io.Serializable

public data class LoginVerificationFragmentArgs(
    public val userResponse: UserResponse,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): LoginVerificationFragmentArgs {
            bundle.setClassLoader(LoginVerificationFragmentArgs::class.java.classLoader)
            val __userResponse : UserResponse?
            if (bundle.containsKey("userResponse")) {
                // This checks the class, not the stored value. If UserResponse implemented neither
                // interface, every call would throw, even with the key present.
                if (Parcelable::class.java.isAssignableFrom(UserResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserResponse::class.java)) {
                    __userResponse = bundle.get("userResponse") as UserResponse?
                } else {
                    throw UnsupportedOperationException(UserResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"userResponse\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the checks above and is rejected here.
            if (__userResponse == null) {
                throw IllegalArgumentException("Argument \"userResponse\" is marked as non-null but was passed a null value.")
            }
            return LoginVerificationFragmentArgs(__userResponse)
        }
    }
}
