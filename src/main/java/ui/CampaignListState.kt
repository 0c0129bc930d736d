package ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the campaign list (destination navigation_campaign_list): campaignId is
 * the campaign type string that ViewModelInitializer hands to ViewModelFactory for the list's
 * AuthTypeViewModel (GET v1/campaigns?type).
 */
data class CampaignListState(val campaignId: String) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("campaignId", campaignId)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CampaignListState {
            bundle.setClassLoader(CampaignListState::class.java.classLoader)
            if (!bundle.containsKey("campaignId")) {
                throw IllegalArgumentException("Required argument \"campaignId\" is missing and does not have an android:defaultValue")
            }
            val campaignId = bundle.getString("campaignId")
                ?: throw IllegalArgumentException("Argument \"campaignId\" is marked as non-null but was passed a null value.")
            return CampaignListState(campaignId)
        }
    }
}
