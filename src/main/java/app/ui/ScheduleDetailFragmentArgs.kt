package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.ScheduleItem
import java.io.Serializable

data class ScheduleDetailFragmentArgs(
    val scheduleItem: ScheduleItem
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleDetailFragmentArgs {
            // Setting the class loader first lets the bundle rebuild ScheduleItem, an app class
            // the framework's default loader cannot resolve.
            bundle.classLoader = ScheduleDetailFragmentArgs::class.java.classLoader
            val __scheduleItem : ScheduleItem?
            if (bundle.containsKey("scheduleItem")) {
                // A Bundle holds only Parcelable or Serializable values; any other type fails here
                // rather than with a confusing cast.
                if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                    __scheduleItem = bundle.get("scheduleItem") as ScheduleItem?
                } else {
                    throw UnsupportedOperationException(ScheduleItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, because the field is non-null.
                if (__scheduleItem == null) {
                    throw IllegalArgumentException("Argument \"scheduleItem\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scheduleItem\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return ScheduleDetailFragmentArgs(__scheduleItem)
        }
    }
}
