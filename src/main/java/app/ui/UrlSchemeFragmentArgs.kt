package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.mbridge.msdk.video.signal.communication.b_2

data class UrlSchemeFragmentArgs(
    val appPassword: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UrlSchemeFragmentArgs {
            val appPassword: String
            // A missing key yields an empty password, but a key present with a null value throws
            // instead.
            if (b_2.v(bundle, "bundle", UrlSchemeFragmentArgs::class.java, "appPassword")) {
                appPassword = bundle.getString("appPassword")
                    ?: throw IllegalArgumentException("Argument \"appPassword\" is marked as non-null but was passed a null value.")
            } else {
                appPassword = ""
            }
            return UrlSchemeFragmentArgs(appPassword)
        }
    }
}
