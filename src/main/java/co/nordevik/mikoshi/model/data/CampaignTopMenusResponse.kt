/*
 * Wraps the list of campaign top menus carried by a response.
 */
package co.nordevik.mikoshi.model.data

data class CampaignTopMenusResponse(
    var campaign_top_menus: List<CampaignTopMenu>
)
