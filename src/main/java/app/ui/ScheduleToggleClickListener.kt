package app.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.c4_2
import androidx.recyclerview.widget.RecyclerView
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import tj.j0_2

class ScheduleToggleClickListener(
    private val fragment: ScheduleFragment,
    private val binding: c4_2,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = this.binding
        val fragment = this.fragment
        // Action 0 selects tab 0, and any other value selects tab 1. The selected button is
        // disabled and drawn brown with white text; the other is enabled and drawn white with
        // brown text. So f and e always hold opposite states.
        when (action) {
            0 -> {
                // Tapping the current tab again does nothing, which avoids rebuilding the list and
                // resetting the scroll.
                if (fragment.selectedTab != 0) {
                    fragment.selectedTab = 0
                    (binding.f as TextView).setEnabled(false)
                    (binding.e as TextView).setEnabled(true)
                    (binding.f as TextView).setBackground(
                        j0_2.x(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_brown
                        )
                    )
                    (binding.f as TextView).setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_white
                        )
                    )
                    (binding.e as TextView).setBackground(
                        j0_2.x(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_white
                        )
                    )
                    (binding.e as TextView).setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_brown2
                        )
                    )
                    // The adapter gets a freshly built list, then the view jumps to the first row
                    // so the old scroll offset is not carried over.
                    val buildScheduleList = fragment.buildScheduleList()
                    fragment.adapter.a(buildScheduleList)
                    (binding.h as RecyclerView).scrollToPosition(0)
                }
            }
            else -> {
                if (fragment.selectedTab != 1) {
                    fragment.selectedTab = 1
                    (binding.f as TextView).setEnabled(true)
                    (binding.e as TextView).setEnabled(false)
                    (binding.f as TextView).setBackground(
                        j0_2.x(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_white
                        )
                    )
                    (binding.f as TextView).setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_brown2
                        )
                    )
                    (binding.e as TextView).setBackground(
                        j0_2.x(
                            fragment.requireContext(),
                            R.drawable.shape_rectangle_corner_brown
                        )
                    )
                    (binding.e as TextView).setTextColor(
                        fragment.requireContext().getColor(
                            R.color.mikoshi_text_white
                        )
                    )
                    // Same as the schedule branch, with the event log list.
                    val buildEventLogList = fragment.buildEventLogList()
                    fragment.adapter.a(buildEventLogList)
                    (binding.h as RecyclerView).scrollToPosition(0)
                }
            }
        }
    }
}
