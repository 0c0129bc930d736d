/*
 * Wraps a single read-only user id string in one property.
 */
package co.nordevik.mikoshi.model.data

data class ImUserId(
    val intimate_merger_user_id: String,
)
