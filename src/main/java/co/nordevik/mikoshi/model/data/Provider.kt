/*
 * Holds one authentication provider as a serializable record of URLs, sort key, OAuth and enabled
 * flags and mail domains, plus an enum mapping known provider keys to domains.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

/*
* プロバイダー（認証情報）
* */
@Keep
data class Provider (
    var key: String,
    var name: String,
    var image_url: String,
    var icon_url: String,
    var auth_url: String,
    var reauth_url: String,
    var sort_key: Long,
    var is_oauth: Boolean,
    var domains: List<String>,
    var is_enabled: Boolean
) : Serializable {
    enum class AuthProvider(val key: String, val domains: List<String>) {
        Google("google", listOf("gmail.com")),
        Yahoo("yahoo_jp", listOf("yahoo.co.jp", "ybb.ne.jp")),
        Outlook("outlook", listOf("outlook.com", "outlook.jp", "hotmail.com", "hotmail.co.jp")),
        iCloud("icloud", listOf("icloud.com", "me.com", "mac.com")),
        docomo("docomo", listOf("docomo.ne.jp")),
        Ymobile("ymobile", listOf("yahoo.ne.jp")),
        /**
         * Shares gmail.com with Google, so a mail domain alone cannot tell these two apart.
         */
        GoogleIMAP("google_imap", listOf("gmail.com")),
        /**
         * Lists no domains.
         */
        UnKnown("", listOf())
    }
}
