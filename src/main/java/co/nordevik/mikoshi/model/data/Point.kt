/*
 * Holds a point balance: total and temp counts, an expiry string, and eligibility flags.
 */
package co.nordevik.mikoshi.model.data

data class Point(
    var total: Long,
    var temp: Long,
    var expired_at: String,
    var can_earn_points: Boolean,
    var is_welcome: Boolean,
    var is_introducer: Boolean,
    var is_introduced: Boolean
)
