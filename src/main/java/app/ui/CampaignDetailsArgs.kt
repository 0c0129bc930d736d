/*
 * Rebuilds the campaign-details arguments from a Bundle and rejects any bundle that can't supply a
 * usable Campaign. fromBundle sets the class loader first. It then requires the "campaign" key, a
 * Campaign type that is Parcelable or Serializable, and a non-null value, and throws if any of
 * these fails.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.Campaign
import java.io.Serializable

data class CampaignDetailsArgs(
    val campaign: Campaign
) : NavArgs {
    override fun toString(): String {
        return "CampaignDetailsFragmentArgs(campaign=$campaign)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CampaignDetailsArgs {
            // The bundle needs this class's loader to recreate the stored Campaign.
            bundle.setClassLoader(CampaignDetailsArgs::class.java.classLoader)
            val __campaign : Campaign?
            if (bundle.containsKey("campaign")) {
                if (Parcelable::class.java.isAssignableFrom(Campaign::class.java) ||
                    Serializable::class.java.isAssignableFrom(Campaign::class.java)) {
                    // The check above looks at the Campaign class, not the stored value, so a
                    // value of another type fails this cast with ClassCastException.
                    __campaign = bundle.get("campaign") as Campaign?
                } else {
                    throw UnsupportedOperationException(Campaign::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__campaign == null) {
                    throw IllegalArgumentException("Argument \"campaign\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"campaign\" is missing and does not have an android:defaultValue")
            }
            return CampaignDetailsArgs(__campaign)
        }
    }
}
