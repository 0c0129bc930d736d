/*
 * Builds the appPassword navigation argument from a Bundle. When the helper reports the key as
 * present, its string value is used, and a null value throws IllegalArgumentException. When the
 * key is absent, the argument falls back to an empty string.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.mbridge.msdk.video.signal.communication.CommonHelpers

data class UrlSchemeFragmentArgs(
    val appPassword: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UrlSchemeFragmentArgs {
            val appPassword: String
            if (CommonHelpers.hasBundleKey(bundle, "bundle", UrlSchemeFragmentArgs::class.java, "appPassword")) {
                appPassword = bundle.getString("appPassword")
                    ?: throw IllegalArgumentException("Argument \"appPassword\" is marked as non-null but was passed a null value.")
            } else {
                // A missing key is not treated as an error here.
                appPassword = ""
            }
            return UrlSchemeFragmentArgs(appPassword)
        }
    }
}
