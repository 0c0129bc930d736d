/*
 * Drives the schedule screen from the status of the calendar accounts load. A first load shows the
 * full progress container, and a refresh shows the swipe spinner. Success hides both, clears the
 * fragment's three lists and launches the schedule and event-log loads in the view model's scope.
 * Error shows a non-cancelable alert. A null status matches no branch and changes nothing.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.databinding.ScheduleBinding
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.nordevik.mikoshi.model.data.CalendarAccountsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import kotlinx.coroutines.launch
import app.viewmodel.ScheduleLoadCoroutine
import app.viewmodel.fetchSchedule
import app.viewmodel.LoadEventLogs

internal class ScheduleStatusObserver(
    private val binding: ScheduleBinding,
    private val fragment: ScheduleFragment
) : (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        binding.apply {

            // Loading and Refreshing are told apart: only Refreshing uses the swipe spinner, and
            // only Loading uses the container.
            if (status == Status.Loading) {
                progressContainer.visibility = View.VISIBLE
            } else if (status == Status.Refreshing) {
                swipeRefreshLayout.isRefreshing = true
            } else if (status is Status.Success) {
                progressContainer.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
                // Each accounts load (a new view, e.g. back from a detail) starts the lists over, so
                // the loads below bring each row once.
                fragment.primarySchedules.clear()
                fragment.secondarySchedules.clear()
                fragment.eventLogs.clear()
                // With no linked accounts, only the calendar-less schedule load runs, and linked
                // is left untouched.
                if ((status.data as CalendarAccountsResponse).calendar_accounts.isEmpty()) {
                    fragment.viewModel.let {
                        it.viewModelScope.launch { ScheduleLoadCoroutine(it, false, emptyList())() }
                    }
                } else {
                    // The two launches run as separate coroutines, so their order of completion is
                    // not fixed.
                    fragment.linked = true
                    fragment.viewModel.let {
                        it.viewModelScope.launch { it.fetchSchedule(false) }
                        // the future schedules after today's, as without a calendar; their handler
                        // shows the schedule list, so on the event-log tab that tab's list comes back
                        it.viewModelScope.launch {
                            ScheduleLoadCoroutine(it, false, emptyList())()
                            // Runs only after ScheduleLoadCoroutine returns, because both are in
                            // the same coroutine.
                            if (fragment.selectedTab == 1) fragment.adapter.setScheduleList(fragment.buildEventLogList())
                        }
                    }
                }
                // The event-log load runs whether or not accounts exist, filling the eventLogs
                // list that was just cleared.
                fragment.viewModel.let { it.viewModelScope.launch { LoadEventLogs(it, false, fragment.eventLogs).run() } }
            } else if (status is Status.Error) {
                progressContainer.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
                // The server message wins, with the resource string as the fallback.
                val message: String = status.message ?: status.resourceId.let {
                    fragment.requireContext().getString(it)
                }
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(message)
                    setPositiveButton("OK") { _, _ -> }
                    setCancelable(false)
                }.show()
            }
        }
    }
}
