/*
 * Applies each Status from the campaigns request to the schedule screen. Loading shows the
 * progress container, Refreshing starts the swipe spinner, and Success or Error stop both. A
 * Success always stores the campaigns on the fragment, but rebuilds the adapter's schedule list
 * only while tab 0 is selected. Every error, whatever its code, ends in one non-cancelable alert.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import app.databinding.ScheduleBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.nordevik.mikoshi.model.data.CampaignsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

class ScheduleStatusObserver4(private val binding: ScheduleBinding, private val fragment: ScheduleFragment) :
    (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when {
            status == Status.Loading -> binding.progressContainer.visibility = View.VISIBLE
            status == Status.Refreshing -> binding.swipeRefreshLayout.isRefreshing = true
            status is Status.Success -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                (status.data as CampaignsResponse).campaigns.also {
                    fragment.campaigns = it
                }
                if (fragment.selectedTab == 0) {
                    val buildScheduleList = fragment.buildScheduleList()
                    fragment.adapter.setScheduleList(buildScheduleList)
                }
            }
            status is Status.Error -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                // The text comes from status.message, or from CommonHelpers.getErrorMessage when
                // that is null; the OK button uses NoOpDialogClickListener(3).
                val message = status.message
                    ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage(message)
                builder.setPositiveButton("OK", NoOpDialogClickListener(3))
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
}
