/*
 * Collects string constants in a companion object. The class itself carries no state or methods,
 * so callers read these const vals directly. Kotlin inlines each const val at its use site, so a
 * changed value reaches only code that is compiled again against it.
 */
package co.nordevik.mikoshi.model.data

class TrackerEvent {
    companion object {
        /**
         * Every value here is a plain lowercase string, and most repeat the constant's own name in
         * lowercase.
         */
        const val CLICK = "click"
        const val SWIPE = "swipe"
        const val RESULT = "result"
        const val MIKOSHI_ID = "mikoshi_id"
        const val USER_ID = "user_id"
        const val AAID = "aaid"
        const val PAGE = "page"
        const val STEP = "step"
        const val CURRENT_VIEW = "current_view"
        const val CURRENT_SCREEN = "current_screen"
        const val TRANSITION = "transition"
        const val ACTION_NAME = "action_name"
        /**
         * SCREEN_CLASS and SCREEN_NAME are exceptions, mapping to the short values class and name,
         * so the constant name cannot be inferred from the value.
         */
        const val SCREEN_CLASS = "class"
        const val SCREEN_NAME = "name"
        const val GENDER = "gender"
        const val PREFECTURE = "prefecture"
        const val BIRTHDAY = "birthday"
        const val AF_CAMPAIGN = "af_campaign"
        const val AF_MEDIA_SOURCE = "af_media_source"
        const val IS_REFERRAL = "is_referral"
        const val PROVIDER = "provider"
        const val URL = "url"
        const val DOMAIN = "domain"
        const val BANNER_NAME = "banner_name"
        const val BANNER_TYPE = "banner_type"
        const val BANNER_URL = "banner_url"
        const val BANNER_UNREAD_COUNT = "banner_unread_count"
        const val BANNER_START_AT = "banner_start_at"
        const val BANNER_END_AT = "banner_end_at"
        const val PURCHASE_LOGS_COUNT = "purchase_logs_count"
        const val CAMPAIGN_TOP_MENU_CLICK = "campaign_top_menu_click"
        const val CAMPAIGN_TOP_MENU_TIPS_CLICK = "campaign_top_menu_tips_click"
        const val CAMPAIGN_TOP_BANNER_CLICK = "campaign_top_banner_click"
        const val CAMPAIGN_MENU_TYPE = "campaign_menu_type"
        const val CAMPAIGN_MENU_TITLE = "campaign_menu_title"
    }
}
