/*
 * Forwards each check change on a calendar row to the fragment's view model, keyed by the child
 * calendar's id and the owning account's uid, so the stored flag follows the new checked state.
 */
package app.ui

import android.widget.CompoundButton
import co.nordevik.mikoshi.model.data.ScheduleCalendar
import co.nordevik.mikoshi.model.data.ScheduleCalendarAccount
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment

class ScheduleCalendarCheckedListener(private val fragment: ScheduleAccountFragment,
        private val calendar: ScheduleCalendarAccount, private val calendarChild: ScheduleCalendar) :
        CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val viewModel = fragment.viewModel
        val uid = calendar.uid
        viewModel.setAccountItemFlag(calendarChild.id, uid, isChecked)
    }
}
