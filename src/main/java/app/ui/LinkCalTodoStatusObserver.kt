/*
 * Drives the calendar and to-do linking screen from status emissions. Loading and Refreshing show
 * the progress overlay. Success starts loading calendar accounts on the view model's scope. Error
 * hides the overlay and shows a non-cancelable alert with the error text. A null status is
 * ignored.
 */
package app.ui

import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.viewmodel.fetchCalendarAccountsCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.view.View
import android.widget.FrameLayout
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import app.databinding.FragmentLinkCalTodoBinding
import androidx.appcompat.app.AlertDialog

class LinkCalTodoStatusObserver(
    private val binding: FragmentLinkCalTodoBinding,
    private val fragment: LinkCalTodoFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val status = value as Status<*>?
        if (status == Status.Loading || status == Status.Refreshing) {
            (binding.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success) {
            val calendarViewModel = fragment.viewModel
            // This branch does not hide the overlay, so it stays visible after Success while the
            // account fetch runs.
            calendarViewModel.viewModelScope.launch { calendarViewModel.fetchCalendarAccountsCoroutine() }
        } else if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // The error's message is used when present; when it is null, the text comes from
            // status.resourceId.
            val text = status.message
                ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext()).apply {
                setMessage(text)
                // The "OK" button is attached through the helper with code 19.
                CommonHelpers.attachCallback(19, this, "OK")
                setCancelable(false)
                show()
            }
        }
    }
}
