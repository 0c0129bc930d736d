/*
 * Predicate over Info that keeps entries whose label equals one localized schedule-event string,
 * chosen by caseIndex.
 */
package app.ui

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Info
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment

class EventLogDetailInfoFilter (
    private val fragment: EventLogDetailFragment,
    private val caseIndex: Int
    ) : (Info) -> Boolean {

    private fun matchesLabel(info: Info): Boolean {
        // Indexes 0 to 4 select departure place, destination place, destination time, reservation
        // number and return place; any other value, negative ones included, selects return time.
        // For example, caseIndex 2 keeps only destination-time entries.
        return when (caseIndex) {
            0 -> info.label == fragment.getString(R.string.schedule_event_departure_place)
            1 -> info.label == fragment.getString(R.string.schedule_event_destination_place)
            2 -> info.label == fragment.getString(R.string.schedule_event_destination_time)
            3 -> info.label == fragment.getString(R.string.schedule_event_reservation_number)
            4 -> info.label == fragment.getString(R.string.schedule_event_return_place)
            else -> info.label == fragment.getString(R.string.schedule_event_return_time)
        }
    }

    override operator fun invoke(info: Info) : Boolean {
        return matchesLabel(info)
    }

}
