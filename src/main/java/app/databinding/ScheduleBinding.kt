package app.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_schedule: the today / event-log toggle, the progress overlay, the list
 * and its pull-to-refresh layout. ScheduleFragment looks the views up itself.
 */
class ScheduleBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val filter: FrameLayout,
    @JvmField val filterReservation: TextView,
    @JvmField val filterToday: TextView,
    @JvmField val progressContainer: FrameLayout,
    @JvmField val recyclerViewSchedule: RecyclerView,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
