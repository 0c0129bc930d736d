package app.ui

import app.viewmodel.fetchCalendarAccountsCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.view.View
import android.widget.FrameLayout
import app.databinding.FragmentLinkCalTodoBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

class LinkCalTodoStatusObserver2(
    private val binding: FragmentLinkCalTodoBinding,
    private val linkCalTodoFragment: LinkCalTodoFragment
) : Function1<Status<*>, Unit> {

    public override fun invoke(status: Status<*>) {
        val isLoading =
            status is Status.Loading || status is Status.Refreshing
        if (isLoading) {
            (binding.progress as FrameLayout).visibility =  View.VISIBLE
        } else if (status is Status.Success) {
            (binding.progress as FrameLayout).visibility = View.GONE
            val viewModel = linkCalTodoFragment.viewModel
            // The call is launched in viewModelScope, not a view-bound scope, so it keeps running
            // if this view is destroyed and is cancelled only when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.fetchCalendarAccountsCoroutine() }
        } else if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE

            // Unlike the other status observers in this package, this one gives a 401 no special
            // handling. Every error, whatever its code, shows the status message or the
            // CommonHelpers fallback here.
            val message: String = status.message
                ?: CommonHelpers.getErrorMessage(status, linkCalTodoFragment.requireContext(), "requireContext().getString(status.resourceId)")

            AlertDialog.Builder(linkCalTodoFragment.requireContext())
                .setMessage(message)
                .setPositiveButton("OK") { _, _ ->
                }
                .setCancelable(false)
                .show()
        }
    }
}
