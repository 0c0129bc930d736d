/*
 * Navigation directions for the action from the schedule screen to schedule detail, carrying one
 * ScheduleItem. The argument bundle is built anew on each read of arguments, and equality and
 * hashing depend only on the item, so two directions with equal items count as the same.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ScheduleItem
import java.io.Serializable

class ScheduleDetailNavDirections(
    public val scheduleItem: ScheduleItem
) : NavDirections {
    public override val actionId: Int = R.id.action_scheduleFragment_to_scheduleDetailFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type is checked at run time. Parcelable is preferred over Serializable, and a
            // type that is neither makes every read of arguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                result.putParcelable("scheduleItem", this.scheduleItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                result.putSerializable("scheduleItem", this.scheduleItem as Serializable)
            } else {
                throw UnsupportedOperationException(ScheduleItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a subclass instance is never equal, even with the same
        // item.
        if (other == null || other::class.java != javaClass) return false

        other as ScheduleDetailNavDirections

        if (scheduleItem != other.scheduleItem) return false

        return true
    }

    public override fun hashCode(): Int {
        // The hash comes from the item alone, matching equals, which compares only the item.
        return scheduleItem.hashCode()
    }

    public override fun toString(): String {
        return "ActionScheduleFragmentToScheduleDetailFragment(scheduleItem=${scheduleItem})"
    }
}
