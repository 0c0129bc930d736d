/*
 * Opens detail screens from the schedule screen: either a tapped schedule item or a tapped event
 * log item, each through the fragment's nav controller.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import app.work.NavigationHelper
import co.nordevik.mikoshi.model.data.EventLogItem
import co.nordevik.mikoshi.model.data.ScheduleItem
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ScheduleFragment

class ScheduleItemNavigator(val fragment: ScheduleFragment) {
    
    fun openScheduleItem(scheduleItem: ScheduleItem) {
        val lifecycle = fragment.lifecycle
        // Navigation runs only while the fragment is at least STARTED and hosted by MainActivity.
        // Otherwise the tap is ignored without error, so navigate is never called from a stopped
        // fragment or a different host.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            && fragment.activity is MainActivity) {
            val action = ScheduleDetailNavDirections(scheduleItem)
            NavigationHelper.findNavController(fragment).navigate(action)
        }
    }

    /** Same checks as openScheduleItem; opens the event log detail of a tapped event log row. */
    fun openEventLogItem(eventLogItem: EventLogItem) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            && fragment.activity is MainActivity) {
            NavigationHelper.findNavController(fragment).navigate(ScheduleToEventLogDetailDirections(eventLogItem))
        }
    }
}
