/*
 * Gives each campaign menu a fixed integer code and maps a code back to its menu.
 */
package co.nordevik.mikoshi.model.data

enum class CampaignMenuType (val type: Int) {
    GMOR(1),
    SKYFLAG(2),
    INTIMATE_MERGER(3),
    AMAZON_SCRAPING_CAMPAIGN(4),
    MIKOSHI_MALL(5),
    SMAAD(6),
    ENQUETE(7),
    APP_DRIVER(8),
    CPXR(9),
    GREE_ADS_REWARD(10),
    MYCHIPS(11),
    ESTLIER_GAME(12),
    OFFERWALL_PORTAL(13),
    VIDEO_VIEW(14),
    ;
    companion object {
        /**
         * Searches every entry in order; a code with no entry, such as 0, returns null instead of
         * throwing.
         */
        fun fromTypeNum(source: Int): CampaignMenuType? = CampaignMenuType.values().find { source == it.type }
    }
}
