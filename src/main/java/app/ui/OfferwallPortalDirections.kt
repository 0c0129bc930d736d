/*
 * Navigation action that carries one CampaignTopMenu to the offerwall portal screen, packing it
 * into a Bundle under the key "menuData".
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import java.io.Serializable

class OfferwallPortalDirections(val menuData: CampaignTopMenu) : NavDirections {
    override val actionId: Int = R.id.action_campaignFragment_to_OfferwallPortalFragment

    /**
     * Equality and hashCode depend only on menuData, since actionId is the same for every
     * instance.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OfferwallPortalDirections) return false
        if (menuData != o.menuData) return false
        return true
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried first, then Serializable; if CampaignTopMenu is neither, reading
            // arguments throws UnsupportedOperationException instead of returning a Bundle.
            if (Parcelable::class.java.isAssignableFrom(CampaignTopMenu::class.java)) {
                result.putParcelable("menuData", this.menuData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CampaignTopMenu::class.java)) {
                result.putSerializable("menuData", this.menuData as Serializable)
            } else {
                throw UnsupportedOperationException(CampaignTopMenu::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun hashCode(): Int {
        return menuData.hashCode()
    }

    override fun toString(): String {
        return "ActionCampaignFragmentToOfferwallPortalFragment(menuData=$menuData)"
    }
}
