/*
 * Matches an Info entry against one of six schedule-event labels, chosen by kind and read from
 * string resources through the owner's context.
 */
package app.campaign

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Info
import kotlin.jvm.internal.Lambda

class LabelMatcher(val owner: ScheduleEventViewHolder, val kind: Int) : Lambda<Boolean>(1), (Info) -> Boolean {
    override fun invoke(p1: Info): Boolean {
        // Kinds 0 to 4 pick departure place, destination place, destination time, reservation
        // number and return place. Any other kind picks return time. The comparison is exact
        // string equality against the localized text.
        return when (kind) {
            0 -> (p1.label == owner.context.getString(R.string.schedule_event_departure_place))
            1 -> (p1.label == owner.context.getString(R.string.schedule_event_destination_place))
            2 -> (p1.label == owner.context.getString(R.string.schedule_event_destination_time))
            3 -> (p1.label == owner.context.getString(R.string.schedule_event_reservation_number))
            4 -> (p1.label == owner.context.getString(R.string.schedule_event_return_place))
            else -> (p1.label == owner.context.getString(R.string.schedule_event_return_time))
        }
    }
}
