package co.nordevik.mikoshi.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_schedule_account: a header and a row container for each of the event,
 * calendar and to-do sections, and the progress overlay. ScheduleAccountFragment looks the views up
 * itself.
 */
class FragmentScheduleAccountBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val calendarAccountContainer: LinearLayout,
    @JvmField val calendarHeader: TextView,
    @JvmField val eventAccountContainer: LinearLayout,
    @JvmField val eventHeader: TextView,
    @JvmField val progress: FrameLayout,
    @JvmField val todoAccountContainer: LinearLayout,
    @JvmField val todoHeader: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
