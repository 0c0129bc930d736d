/*
 * Holds the one required navigation argument, menuData, and builds it from a Bundle, throwing
 * instead of returning a holder whose menu is missing or null.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import java.io.Serializable

data class OfferwallPortalFragmentArgs (
    val menuData: CampaignTopMenu
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferwallPortalFragmentArgs {
            // The app's class loader is set so the bundle can rebuild the CampaignTopMenu it
            // stores.
            bundle.setClassLoader(OfferwallPortalFragmentArgs::class.java.classLoader)
            val __menuData : CampaignTopMenu?
            if (bundle.containsKey("menuData")) {
                // This checks the declared class, not the stored value, so a type that is neither
                // Parcelable nor Serializable fails even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(CampaignTopMenu::class.java) ||
                        Serializable::class.java.isAssignableFrom(CampaignTopMenu::class.java)) {
                    __menuData = bundle.get("menuData") as CampaignTopMenu?
                } else {
                    throw UnsupportedOperationException(CampaignTopMenu::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key mapped to null is rejected just like a missing key.
                if (__menuData == null) {
                    throw IllegalArgumentException("Argument \"menuData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"menuData\" is missing and does not have an android:defaultValue")
            }
            return OfferwallPortalFragmentArgs(__menuData)
        }
    }
}
