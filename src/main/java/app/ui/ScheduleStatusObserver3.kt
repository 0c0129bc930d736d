/*
 * Reflects schedule loading Status on the fragment: a first load shows the progress container, a
 * refresh spins the swipe indicator, success stores the event logs on the fragment and error shows
 * a message dialog. Success and error both clear both indicators, whichever one was active.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import app.databinding.ScheduleBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.nordevik.mikoshi.model.data.EventLog
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleFragment

class ScheduleStatusObserver3(
    private val binding: ScheduleBinding,
    private val fragment: ScheduleFragment
) : (Status<*>?) -> Unit {

    override fun invoke(status: Status<*>?) {
        // Loading and Refreshing use different indicators, so a pull-to-refresh does not cover the
        // list with the progress container.
        if (status == Status.Loading) {
            binding.progressContainer.visibility = View.VISIBLE
        } else if (status == Status.Refreshing) {
            binding.swipeRefreshLayout.isRefreshing = true
        } else if (status is Status.Success) {
            binding.progressContainer.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = false

            // The stored logs are replaced on every success, whatever the selected tab.
            fragment.eventLogs = (status.data as Collection<EventLog>).toMutableList()
            // Only tab 1 rebuilds the list and pushes it to the adapter; tab 0 or any other value
            // leaves the adapter as it is until it is rebuilt elsewhere.
            when (fragment.selectedTab) {
                0 -> {}
                1 -> {
                    val list = fragment.buildEventLogList()
                    fragment.adapter.setScheduleList(list)
                }
            }
        } else if (status is Status.Error) {
            binding.progressContainer.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = false
            // The server message wins; otherwise the resource string is shown.
            val errorMessageRes = status.message ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(errorMessageRes)
                .setCancelable(false)
                .setPositiveButton("OK", NoOpDialogClickListener(2))
                .show()
        }
    }
}
