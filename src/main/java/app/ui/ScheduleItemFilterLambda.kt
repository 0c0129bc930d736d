/*
 * Tests a schedule item against one value chosen by kind. Kinds 1 and 4 compare a Long? with
 * calendar_id, and every other kind compares a String? with source_name.
 */
package app.ui

import co.nordevik.mikoshi.model.data.ScheduleItem

internal class ScheduleItemFilterLambda(
        private val item: ScheduleItem,
        private val kind: Int
) : Function1<Any?, Boolean> {


    fun filterBySourceName(param: String?): Boolean {
        return param == item.source_name
    }

    fun filterByCalendarId(param: Long?): Boolean {
        return param == item.calendar_id
    }

    override operator fun invoke(argument: Any?): Boolean {

        return when (kind) {
            1, 4 -> filterByCalendarId(argument as Long?)
            else -> filterBySourceName(argument as String?)
        }
    }
}
