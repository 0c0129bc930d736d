package co.nordevik.mikoshi.view.fragment

import app.ui.CampaignToWebViewDirections

/**
 * Not instantiable; createRequest wraps a campaign id into the web view action.
 */
class CampaignFragmentDirections private constructor() {

    companion object {
        fun createRequest(campaignId: String): CampaignToWebViewDirections =
            CampaignToWebViewDirections(campaignId)
    }
}
