/*
 * Switches the schedule screen between two filters when a filter button is clicked. The action
 * code fixed at construction picks the target: 0 selects the today filter, and any other code
 * selects the reservation filter. A click on the filter that is already selected does nothing.
 * Otherwise the listener records the tab on the fragment, swaps the enabled state, background and
 * text colour of the two buttons, and replaces the adapter's list with the matching data.
 */
package app.ui

import android.view.View
import android.widget.TextView
import app.databinding.ScheduleBinding
import androidx.recyclerview.widget.RecyclerView
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import androidx.core.content.ContextCompat

class ScheduleToggleClickListener(
    private val fragment: ScheduleFragment,
    private val binding: ScheduleBinding,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = this.binding
        val fragment = this.fragment
        when (action) {
            0 -> {
                // The selectedTab guard prevents redundant rebuilds: with selectedTab 0 and action
                // 0, nothing changes.
                if (fragment.selectedTab != 0) {
                    fragment.selectedTab = 0
                    // The active button is disabled so it cannot be pressed again, and the other
                    // one is enabled. A brown background with white text marks the active filter,
                    // and white with brown text marks the inactive one.
                    binding.filterToday.setEnabled(false)
                    binding.filterReservation.setEnabled(true)
                    binding.filterToday.setBackground(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_brown
                        )
                    )
                    binding.filterToday.setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_white
                        )
                    )
                    binding.filterReservation.setBackground(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_white
                        )
                    )
                    binding.filterReservation.setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_brown2
                        )
                    )
                    // The list is rebuilt from the fragment on every switch, and the view then
                    // scrolls to the top so the new list starts at its first item.
                    val buildScheduleList = fragment.buildScheduleList()
                    fragment.adapter.setScheduleList(buildScheduleList)
                    binding.recyclerViewSchedule.scrollToPosition(0)
                }
            }
            else -> {
                // Every action other than 0 lands here, so a code such as 2 also selects tab 1.
                if (fragment.selectedTab != 1) {
                    fragment.selectedTab = 1
                    binding.filterToday.setEnabled(true)
                    binding.filterReservation.setEnabled(false)
                    binding.filterToday.setBackground(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_white
                        )
                    )
                    binding.filterToday.setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_brown2
                        )
                    )
                    binding.filterReservation.setBackground(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_brown
                        )
                    )
                    binding.filterReservation.setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_white
                        )
                    )
                    // Tab 1 feeds the event log list through the same setScheduleList call that
                    // tab 0 uses for the schedule list.
                    val buildEventLogList = fragment.buildEventLogList()
                    fragment.adapter.setScheduleList(buildEventLogList)
                    binding.recyclerViewSchedule.scrollToPosition(0)
                }
            }
        }
    }
}
