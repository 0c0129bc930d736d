/*
 * Feedback details holding a point text, an upper-limit text and a blacklist text, where only the
 * id and the two flags can be reassigned after construction.
 */
package co.nordevik.mikoshi.model.data

data class FeedbackDetailsV2(
    var feedback_id: String,
    val temp_point_text: String,
    var is_upper_limit: Boolean,
    var is_blacklisted: Boolean,
    val upper_limit_text: String,
    val blacklisted_text: String
)
