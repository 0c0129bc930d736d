/*
 * Identifies a calendar by a Long id paired with a name string.
 */
package co.nordevik.mikoshi.model.data

data class ScheduleCalendar(
    var id: Long,
    var name: String
)
