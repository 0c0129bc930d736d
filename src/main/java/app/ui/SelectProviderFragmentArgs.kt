/*
 * Navigation arguments holding an optional Providers value, rebuilt from a Bundle by fromBundle.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.Providers
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import java.io.Serializable

public data class SelectProviderFragmentArgs(
    public val providers: Providers?
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SelectProviderFragmentArgs {
            var providers: Providers? = null
            // When the key is absent, providers stays null and the args are still built.
            if (CommonHelpers.hasBundleKey(bundle, "bundle", SelectProviderFragmentArgs::class.java, "providers")) {
                // Before reading, Providers must be Parcelable or Serializable; otherwise
                // UnsupportedOperationException is thrown.
                if (!Parcelable::class.java.isAssignableFrom(Providers::class.java) && !Serializable::class.java.isAssignableFrom(
                        Providers::class.java
                    )) {
                    throw UnsupportedOperationException(Providers::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The raw bundle value is cast to a nullable Providers, so a stored null gives
                // null providers.
                providers = bundle["providers"] as Providers?
            }
            return SelectProviderFragmentArgs(providers)
        }
    }
}
