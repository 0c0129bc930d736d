/*
 * Records whether a feedback entry can be sent, with its state and point; every field is a var, so
 * holders may change it later.
 */
package co.nordevik.mikoshi.model.data

data class FeedbackSendableV2(
    var feedback_id: Long,
    var is_sendable: Boolean,
    var state: String,
    var point: Long
)
