/*
 * Describes the navigation action from login to verification that carries one UserResponse,
 * packing it into a new Bundle each time arguments is read.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.UserResponse
import java.io.Serializable

public data class LoginToVerificationDirections(
    val userResponse: UserResponse
) : NavDirections {
    public override val actionId: Int = R.id.action_loginFragment_to_navigation_loginVerification

    public override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored with
        // putParcelable under "userResponse".
        if (Parcelable::class.java.isAssignableFrom(UserResponse::class.java)) {
            result.putParcelable("userResponse", this.userResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserResponse::class.java)) {
            result.putSerializable("userResponse", this.userResponse as Serializable)
        } else {
            // The type check runs on every read of arguments, so an unsupported type fails when
            // navigation reads the bundle, not when this object is made.
            throw UnsupportedOperationException(UserResponse::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public override fun toString(): String =
        "ActionLoginFragmentToNavigationLoginVerification(userResponse=" + userResponse + ")"
}
