/*
 * Wraps one mutable token string in a data class with generated equality.
 */
package co.nordevik.mikoshi.model.data

data class PostFcmToken(
    var fcm_token: String
)
