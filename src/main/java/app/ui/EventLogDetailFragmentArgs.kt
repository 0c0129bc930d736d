/*
 * Rebuilds the navigation arguments of the event log detail screen from a Bundle. fromBundle
 * requires an "eventLogItem" entry and throws IllegalArgumentException when the key is missing or
 * its value is null, so a caller gets either a complete instance or an exception.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.EventLogItem
import java.io.Serializable

data class EventLogDetailFragmentArgs(
    val eventLogItem: EventLogItem
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventLogDetailFragmentArgs {
            // Set before reading so the Bundle can restore the app's own EventLogItem class.
            bundle.classLoader = EventLogDetailFragmentArgs::class.java.classLoader
            val __eventLogItem : EventLogItem?
            if (bundle.containsKey("eventLogItem")) {
                // This tests the EventLogItem class, not the stored value, so if the class is
                // neither Parcelable nor Serializable every call with the key present throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(EventLogItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(EventLogItem::class.java)) {
                    __eventLogItem = bundle.get("eventLogItem") as EventLogItem?
                } else {
                    throw UnsupportedOperationException(EventLogItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__eventLogItem == null) {
                    throw IllegalArgumentException("Argument \"eventLogItem\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"eventLogItem\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return EventLogDetailFragmentArgs(__eventLogItem)
        }
    }
}
