/*
 * Holds the unanswered count as a read-only Long.
 */
package co.nordevik.mikoshi.model.data

data class GmorUnansweredCount(
    val not_answered_count: Long
)
