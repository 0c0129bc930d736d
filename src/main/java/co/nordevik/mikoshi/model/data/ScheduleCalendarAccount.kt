/*
 * Describes one calendar account by id, uid and provider, holding its ScheduleCalendar list.
 */
package co.nordevik.mikoshi.model.data

data class ScheduleCalendarAccount(
    var id: Long,
    var uid: String,
    var provider: String,
    var calendars: List<ScheduleCalendar>
)
