/*
 * Predicate over Info items that keeps those whose label equals one localized schedule label,
 * picked by the filter code 0 to 4; any other code selects the return-time label.
 */
package app.ui

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Info
import co.nordevik.mikoshi.view.fragment.ScheduleDetailFragment

class ScheduleDetailInfoFilter(private val fragment: ScheduleDetailFragment, private val filter: Int) : (Info) -> Boolean {
	override operator fun invoke(info: Info): Boolean {
		return when (filter) {
			// getString needs the fragment attached, and a match needs info.label to hold exactly
			// the same localized text.
			0 -> info.label == fragment.getString(R.string.schedule_event_departure_place)
			1 -> info.label == fragment.getString(R.string.schedule_event_destination_place)
			2 -> info.label == fragment.getString(R.string.schedule_event_destination_time)
			3 -> info.label == fragment.getString(R.string.schedule_event_reservation_number)
			4 -> info.label == fragment.getString(R.string.schedule_event_return_place)
			else -> info.label == fragment.getString(R.string.schedule_event_return_time)
		}
	}
}
