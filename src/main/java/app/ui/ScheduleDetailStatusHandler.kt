/*
 * Turns each status of a schedule detail request into screen changes. Loading and refreshing show
 * the progress frame. Success hides it and navigates to an HTML screen with the returned string.
 * An error hides it and shows a non-cancelable alert, or passes a 401 to the main activity. Any
 * other status does nothing.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import app.databinding.ScheduleDetailBinding
import app.work.NavigationHelper
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ScheduleDetailFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class ScheduleDetailStatusHandler(
    private val binding: ScheduleDetailBinding,
    private val fragment: ScheduleDetailFragment
) : Function1<Status<*>, Unit> {

    override fun invoke(status: Status<*>) {
        if (status == Status.Loading || status == Status.Refreshing) {
            binding.progressFrame.setVisibility(View.VISIBLE)
        } else if (status is Status.Success) {
            binding.progressFrame.setVisibility(View.GONE)
            // Navigation happens only when the fragment is at least STARTED and hosted by
            // MainActivity; otherwise a success only hides the progress frame.
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (fragment.activity is MainActivity) {
                    // The success data must be a String or this cast throws ClassCastException.
                    val actionScheduleDetailToHtml = ScheduleDetailToHtmlDirections(status.data as String)
                    try {
                        NavigationHelper.findNavController(fragment).navigate(actionScheduleDetailToHtml)
                    } catch (e: IllegalArgumentException) {
                        // This catches the exception navigate throws when the action can't be
                        // resolved from the current destination; it is printed and the screen
                        // stays where it is.
                        e.printStackTrace()
                    }
                }
            }
        } else if (status is Status.Error) {
            binding.progressFrame.setVisibility(View.GONE)
            val errorCode = status.errorCode
            if (errorCode != null && errorCode == 401) {
                // Session expired: let the main activity handle it
                val mainActivity = fragment.activity as? MainActivity
                if (mainActivity != null) {
                    mainActivity.showErrorDialog(status.message)
                    return
                }
                // Without a MainActivity host, a 401 ends here and no dialog is shown.
                return
            }
            var message = status.message
            if (message == null) {
                // The resource id is used only when the error carries no message text.
                message = fragment.requireContext().getString(status.resourceId)
            }
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(message)
            // attachCallback receives the builder and the label "OK"; no other call in this branch
            // adds a button to the dialog.
            CommonHelpers.attachCallback(28, builder, "OK")
            builder.setCancelable(false)
            builder.show()
        }
    }
}
