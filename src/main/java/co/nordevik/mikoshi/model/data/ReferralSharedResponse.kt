/*
 * Pairs a title string with a content string as one mutable value.
 */
package co.nordevik.mikoshi.model.data

data class ReferralSharedResponse(
    var title: String,
    var content: String
)
