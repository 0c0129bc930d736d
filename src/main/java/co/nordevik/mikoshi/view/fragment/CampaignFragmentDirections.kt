/*
 * Builds the navigation directions for the campaign screen: a web view request from a string, a
 * menu portal request from a CampaignTopMenu, and two argument-less actions identified only by
 * their action IDs. The private constructor leaves the companion functions as the only entry
 * point.
 */
package co.nordevik.mikoshi.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ui.CampaignToWebViewDirections
import app.ui.OfferwallPortalDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CampaignTopMenu

class CampaignFragmentDirections private constructor() {

    companion object {
        /**
         * createRequest and actionCampaignFragmentToWebView build the same type from one string,
         * so the caller decides whether it holds an ID or a URL.
         */
        fun createRequest(campaignId: String): CampaignToWebViewDirections =
            CampaignToWebViewDirections(campaignId)

        fun actionCampaignFragmentToWebView(url: String): CampaignToWebViewDirections =
            CampaignToWebViewDirections(url)

        fun actionCampaignToCampaignMenu(menuData: CampaignTopMenu): OfferwallPortalDirections =
            OfferwallPortalDirections(menuData)

        fun actionCampaignFragmentToGmoQuestionnaireExplanationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_campaignFragment_to_GmoQuestionnaireExplanationFragment)

        fun actionCampaignFragmentToEnqueteListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_campaignFragment_to_enqueteListFragment)
    }
}
