/*
 * Maps each of the three schedule kinds to its lowercase string form.
 */
package co.nordevik.mikoshi.model.data

enum class ScheduleType(val type: String) {
    EVENT("event"),
    CALENDAR("calendar"),
    TODO("todo")
}
