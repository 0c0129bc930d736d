/*
 * Describes the navigation action from the campaign list to the campaign details and carries one
 * Campaign. The arguments getter builds a fresh Bundle under the "campaign" key on each read.
 * Equality and hash code depend only on the campaign, so two directions for equal campaigns
 * compare equal.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Campaign
import java.io.Serializable

class CampaignListToDetailsDirections(
    val campaign: Campaign
) : NavDirections {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CampaignListToDetailsDirections) return false
        if (campaign != other.campaign) return false
        return true
    }

    override fun hashCode(): Int {
        return campaign.hashCode()
    }

    override fun toString(): String {
        return "ActionNavigationCampaignListToNavigationCampaignDetails(campaign=$campaign)"
    }
    override val actionId: Int = R.id.action_navigation_campaign_list_to_navigation_campaign_details

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried first, so a Campaign implementing both is stored as Parcelable.
            // A Campaign implementing neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(Campaign::class.java)) {
                result.putParcelable("campaign", this.campaign as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Campaign::class.java)) {
                result.putSerializable("campaign", this.campaign as Serializable)
            } else {
                throw UnsupportedOperationException(Campaign::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
