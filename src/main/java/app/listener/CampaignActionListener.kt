package app.listener

import co.nordevik.mikoshi.model.data.Campaign

/**
 * Receives the campaign row that the user tapped.
 */
interface CampaignActionListener {
    fun onCampaignSelected(campaign: Campaign)
}
