package app.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ScheduleLoadCoroutine
import app.viewmodel.LoadEventLogs
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import kotlinx.coroutines.launch

/**
 * Paging of the schedule screen: when the last row is fully visible, tab 0 loads the next future
 * schedules after the ones loaded (uploadStatus) and tab 1 the next event logs (settingsStatus).
 */
class ScheduleScrollListener(private val fragment: ScheduleFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val last = layoutManager.itemCount - 1
        val complete = layoutManager.findLastCompletelyVisibleItemPosition()
        // Only a scroll down by the user pages (the onScrolled(0, 0) after each layout does not), and
        // not while a load shows the progress overlay.
        val loading = fragment.binding?.progressContainer?.visibility == View.VISIBLE
        if (dy > 0 && !loading && 0 <= complete && complete == last) {
            val viewModel = fragment.viewModel
            if (fragment.selectedTab == 0) {
                // The request starts the day after the first schedule it is given: the last one loaded.
                val lastLoaded = fragment.secondarySchedules.takeLast(1)
                viewModel.viewModelScope.launch { ScheduleLoadCoroutine(viewModel, false, lastLoaded)() }
            } else if (fragment.selectedTab == 1) {
                viewModel.viewModelScope.launch { LoadEventLogs(viewModel, false, fragment.eventLogs).run() }
            }
        }
    }
}
