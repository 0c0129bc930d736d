package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Typed arguments for the SMS verification screen: the phone number the code was sent to
 * ("phoneNumber", set by ActionSmsLinkageToSmsVerification). It is required and never null.
 */
public data class SmsVerificationFragmentArgs(
    public val phoneNumber: String,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SmsVerificationFragmentArgs {
            bundle.setClassLoader(SmsVerificationFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("phoneNumber")) {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber: String = bundle.getString("phoneNumber")
                ?: throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
            return SmsVerificationFragmentArgs(__phoneNumber)
        }
    }
}
