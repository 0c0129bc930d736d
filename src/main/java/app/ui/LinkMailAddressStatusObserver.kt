/*
 * Reacts to each Status from the mail-address linking screen: Loading and Refreshing show the
 * progress overlay, and Success or Error hide it. On Success it launches AccountsFetchJob in the
 * view model's scope, so that work is cancelled if the view model is cleared. On Error, code 401
 * goes to MainActivity's error dialog while any other code gets a non-cancelable alert.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.databinding.LinkMailAddressBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.launch
import app.viewmodel.AccountsFetchJob

class LinkMailAddressStatusObserver(private val binding: LinkMailAddressBinding, private val fragment: LinkMailAddressFragment): (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when {
            // A null status matches no branch and leaves the screen unchanged.
            status == Status.Loading -> (binding.progress as FrameLayout).visibility = View.VISIBLE
            status == Status.Refreshing -> (binding.progress as FrameLayout).visibility = View.VISIBLE
            status is Status.Success -> {
                (binding.progress as FrameLayout).visibility = View.GONE
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { AccountsFetchJob(viewModel)() }
            }
            status is Status.Error -> {
                (binding.progress as FrameLayout).visibility = View.GONE
                when(status.errorCode) {
                    401 -> {
                        // If the fragment is detached or hosted by another activity, the safe cast
                        // yields null and no dialog appears.
                        val activity = fragment.activity
                        (activity as? MainActivity)?.showErrorDialog(status.message)
                    }
                    else -> {
                        // status.message takes priority; CommonHelpers.getErrorMessage is
                        // consulted only when it is null.
                        val message = status.message
                            ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")
                        val builder = AlertDialog.Builder(fragment.requireContext())
                        builder.setMessage(message)
                        CommonHelpers.attachCallback(25, builder, "OK")
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
            }
        }
    }
}
