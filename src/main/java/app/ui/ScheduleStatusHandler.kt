/*
 * Handles statuses of the schedule fetch for ScheduleFragment. Loading shows the progress
 * container, and Refreshing shows the swipe spinner; Success and Error clear both. On success the
 * fetched schedules are appended to secondarySchedules. Then, if linked is true, the adapter is
 * rebuilt from the fragment's list; otherwise CampaignsLoadCoroutine is launched in the view
 * model's scope. Any error shows a modal alert, with no separate 401 case.
 */
package app.ui

import android.view.View
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.databinding.ScheduleBinding
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.viewmodel.CampaignsLoadCoroutine
import co.nordevik.mikoshi.model.data.ScheduleResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import kotlinx.coroutines.launch

class ScheduleStatusHandler(
    private val binding: ScheduleBinding,
    private val fragment: ScheduleFragment
) : (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when (status) {
            Status.Loading -> {
                binding.progressContainer.visibility = View.VISIBLE
            }
            Status.Refreshing -> {
                binding.swipeRefreshLayout.isRefreshing = true
            }
            is Status.Success<*> -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                // addAll appends without clearing, so entries from earlier successes stay in
                // secondarySchedules.
                fragment.secondarySchedules.addAll((status.data as ScheduleResponse).schedules)
                if (fragment.linked) {
                    fragment.adapter.setScheduleList(fragment.buildScheduleList())
                } else {
                    val viewModel = fragment.viewModel
                    // CampaignsLoadCoroutine, built with the view model and false, is passed as
                    // the coroutine block itself.
                    viewModel.viewModelScope.launch(block = CampaignsLoadCoroutine(viewModel, false))
                }
            }
            is Status.Error -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                // CommonHelpers.resourceMessage supplies the text only when status.message is
                // null.
                val msg = status.message
                    ?: CommonHelpers.resourceMessage(
                        status,
                        fragment.requireContext(),
                        "requireContext().getString(status.resourceId)"
                    )
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(msg)
                    setPositiveButton("OK", NoOpDialogClickListener(1))
                    // With cancel disabled, the OK button is the only way to close the alert.
                    setCancelable(false)
                }.show()
            }
            else -> Unit
        }
    }
}
