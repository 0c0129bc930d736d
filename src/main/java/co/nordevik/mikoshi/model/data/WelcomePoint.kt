/*
 * Pairs a Long point amount with a Long mails count; not Serializable.
 */
package co.nordevik.mikoshi.model.data

data class WelcomePoint (
    var point: Long,
    var mails_count: Long
)
