/*
 * Describes one banner entry, whose numeric type BannerType.fromTypeNum turns into a named kind;
 * end_at, banner_data and campaign_id may be null.
 */
package co.nordevik.mikoshi.model.data

data class Banner(
    var name: String,
    var type: Int,
    var url: String,
    var image_url: String,
    var start_at: String,
    var end_at: String?,
    var banner_data: BannerInfo?,
    var campaign_id: Long?,
) {
    /**
     * Extra data for a banner; each provider URL list is nullable, so any of them may be absent.
     */
    data class BannerInfo(
        var unread_count: Int,
        var gmor_url_list: GmorUrls?,
        var skyflag_url_list: SkyflagUrls?,
        var intimate_merger_url_list: ImUrls?,
        var smaad_url_list: SmaadUrls?,
        var appdriver_ow_url_list: AppDriverUrls?,
    )
}
