/*
 * Wraps the list of Schedule objects in a single mutable response holder.
 */
package co.nordevik.mikoshi.model.data

data class ScheduleResponse(
    var schedules: List<Schedule>
)
