/*
 * Applies each schedule status emission to the screen: it toggles the full-screen progress
 * container and the pull-to-refresh spinner, and on success or error it also acts on the fragment.
 * A success appends the response's schedules to the fragment's list and then starts a campaign
 * load in the view model's scope. An error shows a dialog. Null and other statuses are ignored.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout

import app.databinding.ScheduleBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.nordevik.mikoshi.model.data.ScheduleResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleFragment

import app.viewmodel.CampaignsLoadCoroutine
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Applies each schedule loading status to the schedule screen.
 */
class ScheduleStatusObserver2(
    val binding: ScheduleBinding,
    val fragment: ScheduleFragment
) : (Status<*>?) -> Unit {
    override fun invoke(issues: Status<*>?) {
        when (issues) {
            Status.Loading -> binding.progressContainer.visibility = View.VISIBLE
            // A refresh shows only the pull-to-refresh spinner and leaves the progress container
            // alone.
            Status.Refreshing -> binding.swipeRefreshLayout.isRefreshing = true
            is Status.Success -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                // The data is cast to ScheduleResponse, so a success carrying any other type
                // throws; the schedules are appended to the entries already in the list.
                fragment.primarySchedules.addAll((issues.data as ScheduleResponse).schedules)
                val viewModel = fragment.viewModel
                // The load runs in viewModelScope, so it continues across view recreation and is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(block = CampaignsLoadCoroutine(viewModel, false))
            }
            is Status.Error -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                // When the error has no message, the text comes from its resource id.
                val message = (issues.message ?: fragment.requireContext().getString(issues.resourceId))

                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage(message)
                builder.setPositiveButton("OK", NoOpDialogClickListener(0))
                // The dialog cannot be cancelled, so it closes only through the OK button.
                builder.setCancelable(false)
                builder.show()
            }
            else -> {}
        }
    }
}
