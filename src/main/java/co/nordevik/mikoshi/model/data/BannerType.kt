/*
 * Maps the numeric banner type codes 1 to 10 onto named kinds.
 */
package co.nordevik.mikoshi.model.data

enum class BannerType(val type: Int) {
    GMOR(1),
    SKYFLAG(2),
    INTIMATE_MERGER(3),
    AMAZON_SCRAPING_CAMPAIGN(4),
    BROWSER(5),
    WEB_VIEW(6),
    SMAAD(7),
    APPDRIVER_OW(8),
    VIDEO(9),
    CAMPAIGN(10);

    companion object {
        /**
         * Scans values() in order and returns the entry whose type matches, so 7 gives SMAAD,
         * while 0 or 11 match nothing and give null.
         */
        fun fromTypeNum(num: Int): BannerType? {
            for (entry in values()) {
                if (num == entry.type) {
                    return entry
                }
            }
            return null
        }

    }

}
