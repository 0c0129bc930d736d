/*
 * Wraps a single CampaignLog as the body of a response.
 */
package co.nordevik.mikoshi.model.data

data class CampaignLogResponse (
        var campaignLog: CampaignLog
)
