/*
 * Links one campaign to one user, with its creation time as text.
 */
package co.nordevik.mikoshi.model.data

data class CampaignLog (
        var id: Long,
        var campaign_id: Long,
        var user_id: Long,
        var created_at: String
)
