/*
 * Data class carrying a single mutable Boolean flag, is_linked, and nothing else.
 */
package co.nordevik.mikoshi.model.data

data class SmsLinkageCheckResponse(
        var is_linked: Boolean
)
