/*
 * Two read-only flags: whether email upload is allowed, and whether the survey was already
 * answered.
 */
package co.nordevik.mikoshi.model.data

data class GmorSubscriptionStatus(
    val can_upload_email_to_gmor: Boolean,
    val already_answered: Boolean
)
