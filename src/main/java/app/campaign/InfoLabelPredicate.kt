/*
 * Tests whether an Info's label equals one schedule-event label string, chosen by index and read
 * from holder.context on each call. As an (Info) -> Boolean it can be passed straight to filter or
 * find.
 */
package app.campaign

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Info

class InfoLabelPredicate(val holder: MapHolder, val index: Int) : (Info) -> Boolean {
    override fun invoke(info: Info): Boolean {
        // Index 0 is departure place, 1 destination place, 2 destination time, 3 reservation
        // number, 4 return place, and any other index return time.
        return when (index) {
            0 -> {
                info.label == holder.context.getString(R.string.schedule_event_departure_place)
            }
            1 -> {
                info.label == holder.context.getString(R.string.schedule_event_destination_place)
            }
            2 -> {
                info.label == holder.context.getString(R.string.schedule_event_destination_time)
            }
            3 -> {
                info.label == holder.context.getString(R.string.schedule_event_reservation_number)
            }
            4 -> {
                info.label == holder.context.getString(R.string.schedule_event_return_place)
            }
            else -> {
                info.label == holder.context.getString(R.string.schedule_event_return_time)
            }
        }
    }
}
