/*
 * Describes the navigation action from the schedule screen to the event log detail screen, storing
 * eventLogItem in a Bundle under "eventLogItem", the key that
 * EventLogDetailFragmentArgs.fromBundle reads back.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.EventLogItem
import java.io.Serializable

class ScheduleToEventLogDetailDirections(
    val eventLogItem: EventLogItem
) : NavDirections {

    /**
     * Declared as a getter, so the resource id is read on each access rather than kept in a field.
     */
    override val actionId: Int get() = R.id.action_scheduleFragment_to_eventLogDetailFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The storage method is chosen from the EventLogItem class, not the instance; if the class
        // implements neither interface, every read of arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(EventLogItem::class.java)) {
            result.putParcelable("eventLogItem", eventLogItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventLogItem::class.java)) {
            result.putSerializable("eventLogItem", eventLogItem as Serializable)
        } else {
            throw UnsupportedOperationException(
                EventLogItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun hashCode(): Int {
        return eventLogItem.hashCode()
    }

    override fun toString(): String {
        return "ActionScheduleFragmentToEventLogDetailFragment(eventLogItem=$eventLogItem)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScheduleToEventLogDetailDirections

        if (eventLogItem != other.eventLogItem) return false

        return true
    }
}
