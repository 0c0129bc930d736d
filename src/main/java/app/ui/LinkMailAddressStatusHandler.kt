/*
 * Reacts to each Status of the mail address linking request. Loading and Refreshing show the same
 * progress view. Success leaves that view visible and starts AccountsFetchJob. Error hides the
 * view and either hands code 401 to the activity or shows a modal alert. A null status matches no
 * branch but else and changes nothing.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.view.View
import app.databinding.LinkMailAddressBinding
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog
import app.viewmodel.AccountsFetchJob
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment

class LinkMailAddressStatusHandler(
    private val binding: LinkMailAddressBinding,
    private val fragment: LinkMailAddressFragment
): (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when (status) {
            Status.Loading, Status.Refreshing -> {
                binding.progress.visibility = View.VISIBLE
            }
            is Status.Success<*> -> {
                // The progress view is not hidden on this path.
                val viewModel = fragment.viewModel
                // AccountsFetchJob is built with the view model and invoked inside the coroutine;
                // viewModelScope cancels it when the view model is cleared.
                viewModel.viewModelScope.launch { AccountsFetchJob(viewModel)() }
            }
            is Status.Error -> {
                binding.progress.visibility = View.GONE
                when (status.errorCode) {
                    // 401: the session is no longer valid
                    401 -> {
                        (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                    }
                    else -> {
                        // The server message is used when present; CommonHelpers.getErrorMessage
                        // is only reached when it is null.
                        val msg = status.message
                            ?: CommonHelpers.getErrorMessage(
                                status,
                                fragment.requireContext(),
                                "requireContext().getString(status.resourceId)"
                            )
                        AlertDialog.Builder(fragment.requireContext()).apply {
                            setMessage(msg)
                            CommonHelpers.attachCallback(23, this, "OK")
                            // The alert can only be closed with its button, not by back or an
                            // outside touch.
                            setCancelable(false)
                        }.show()
                    }
                }
            }
            else -> Unit
        }
    }
}
