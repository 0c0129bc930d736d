/*
 * Serializable model for one campaign top-menu entry, holding its mutable tips texts and optional
 * extra and attention data, plus a lookup from the numeric type to CampaignMenuType.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class CampaignTopMenu(
    val image_name: String,
    val type: Int, // enumで扱うようにするため
    val first_line_title: String,
    val second_line_title: String,
    val url: String?,
    val enabled: Boolean,
    var tips_title: String,
    var tips_description: String,
    var tips_button_title: String,
    var campaign_top_menu_data: AdditionalData?,
    var attention: CampaignTopMenuAttentionData?
) : Serializable {

    // タイプ番号を CampaignMenuType に変換する
    fun getCampaignMenuType(): CampaignMenuType? {
        // The return type is nullable, so callers must handle a null menu type.
        return CampaignMenuType.fromTypeNum(this.type)
    }
}
