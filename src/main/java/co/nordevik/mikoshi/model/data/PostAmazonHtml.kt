/*
 * Immutable record of an id, account_id, failure flag, HTTP status, HTML source and URL.
 */
package co.nordevik.mikoshi.model.data

data class PostAmazonHtml(
        val id: Long,
        val account_id: String,
        val is_failed: Boolean,
        val http_status: Long,
        val html_source: String,
        val url: String
)
