/*
 * Wraps a Campaign as the navigation action from the schedule screen to the campaign details
 * screen, so a NavController can read the action id and the argument Bundle from one object.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Campaign
import java.io.Serializable

class ScheduleToCampaignDetailsDirections(
    val campaign: Campaign,
) : NavDirections {

    override val actionId = R.id.action_scheduleFragment_to_campaignDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test checks the declared Campaign class, so every read takes the same branch,
            // and Parcelable is preferred if both apply; the value goes under the key "campaign".
            if (Parcelable::class.java.isAssignableFrom(Campaign::class.java)) {
                result.putParcelable("campaign", this.campaign as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Campaign::class.java)) {
                result.putSerializable("campaign", this.campaign as Serializable)
            } else {
                // If Campaign implements neither interface, each read of arguments throws, so
                // navigation with this object fails at that point.
                throw UnsupportedOperationException(
                    Campaign::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScheduleToCampaignDetailsDirections) return false

        return this.campaign == other.campaign
    }

    override fun hashCode(): Int {
        return campaign.hashCode()
    }

    override fun toString(): String {
        return "ActionScheduleFragmentToCampaignDetailsFragment(campaign=$campaign)"
    }
}
