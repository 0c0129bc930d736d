/*
 * Groups ScheduleItem entries under a nullable date, nullable dateLabel and is_today flag.
 */
package co.nordevik.mikoshi.model.data

data class Schedule(
    var date: String?,
    var dateLabel: String?,
    var is_today: Boolean,
    var items: List<ScheduleItem>
)
