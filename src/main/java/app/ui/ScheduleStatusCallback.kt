/*
 * Reacts to each status emitted for the schedule-account screen; the value must be a Status or the
 * cast throws. Loading and Refreshing show the progress bar. Success launches
 * ScheduleAccountsFetch on the view model's scope and leaves the progress bar as it is. Error
 * hides the bar and shows a non-cancelable alert with the status message. Any other status is
 * ignored.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope

import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment

import kotlinx.coroutines.launch

import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.viewmodel.ScheduleAccountsFetch
import co.nordevik.mikoshi.databinding.FragmentScheduleAccountBinding

class ScheduleStatusCallback(val binding: FragmentScheduleAccountBinding, val fragment: ScheduleAccountFragment) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val status = o as Status<*>
        // Loading and Refreshing are shown the same way.
        val isLoading = status is Status.Loading || status is Status.Refreshing
        if (isLoading) {
            binding.progress.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { ScheduleAccountsFetch(viewModel).run(this) }
        } else if (status is Status.Error) {
            binding.progress.visibility = View.GONE
            // A null status message is replaced by one built by CommonHelpers from the status and
            // the fragment's context.
            val message = status.message ?: com.mbridge.msdk.video.signal.communication.CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(message)
            CommonHelpers.attachCallback(26, builder, "OK")
            builder.setCancelable(false)
            builder.show()
        }
    }
}
