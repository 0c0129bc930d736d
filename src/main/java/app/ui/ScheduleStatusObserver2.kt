package app.ui

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.c4_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.nordevik.mikoshi.model.data.ScheduleResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleFragment

import app.viewmodel.CampaignsLoadCoroutine

/**
 * Applies each schedule loading status to the schedule screen.
 */
class ScheduleStatusObserver2(
    val binding: c4_2,
    val fragment: ScheduleFragment
) : (Status<*>) -> Unit {
    override fun invoke(issues: Status<*>) {
        when (issues) {
            // Loading shows the overlay and Refreshing shows only the swipe spinner. Success and
            // Error clear both.
            Status.Loading -> (binding.g as FrameLayout).visibility = View.VISIBLE
            Status.Refreshing -> (binding.i as SwipeRefreshLayout).isRefreshing = true
            is Status.Success -> {
                (binding.g as FrameLayout).visibility = View.GONE
                (binding.i as SwipeRefreshLayout).isRefreshing = false
                // addAll appends, so repeated Success emissions accumulate schedules rather than
                // replace them.
                fragment.primarySchedules.addAll((issues.data as ScheduleResponse).schedules)
                val viewModel = fragment.viewModel
                d5.m_2.b0(n8.l_2.z(viewModel), null, 0, CampaignsLoadCoroutine(viewModel, false, null), 3)
            }
            is Status.Error -> {
                (binding.g as FrameLayout).visibility = View.GONE
                (binding.i as SwipeRefreshLayout).isRefreshing = false
                // The message text wins; resourceId is used only when the message is null.
                val message = (issues.message ?: fragment.requireContext().getString(issues.resourceId))

                val builder = AlertDialog.Builder(fragment.requireContext())
                val params = builder.a
                params.f = message
                builder.c("OK", NoOpDialogClickListener(0))
                params.k = false
                builder.d()
            }
            else -> {}
        }
    }
}
