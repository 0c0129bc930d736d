/*
 * Mutable record for a calendar account, with its three timestamp fields kept as plain strings
 * rather than parsed dates.
 */
package co.nordevik.mikoshi.model.data

data class CalendarAccount(
        var id : Long,
        var uid : String,
        var locked_at : String,
        var analyzed_at : String,
        var provider: String,
        var updated_at : String
)
