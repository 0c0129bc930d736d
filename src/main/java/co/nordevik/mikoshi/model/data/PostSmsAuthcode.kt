/*
 * Pairs a phone number with an auth code that may be null.
 */
package co.nordevik.mikoshi.model.data

data class PostSmsAuthcode(
        var phone_number: String,
        var authcode: String?
)
