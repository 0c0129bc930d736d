/*
 * Response wrapper whose single campaigns field is a non-null Campaigns grouping.
 */
package co.nordevik.mikoshi.model.data

data class CampaignsResponse(
    val campaigns: Campaigns
)
