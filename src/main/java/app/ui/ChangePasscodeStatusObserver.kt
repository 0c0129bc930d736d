/*
 * Observes a Status for the passcode change screen and keeps the progress indicator in step with
 * it: Loading and Refreshing show it, while Success and Error hide it. A 401 error goes to
 * MainActivity's error dialog when the hosting activity is a MainActivity; otherwise nothing is
 * shown for it. Any other error shows a non-cancelable dialog whose OK button is handled by
 * ChangePasscodeClickListener with kind 1.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.databinding.FragmentChangeContactMailAddressPasscodeBinding

class ChangePasscodeStatusObserver(
    private val binding: FragmentChangeContactMailAddressPasscodeBinding,
    private val fragment: ChangeContactMailAddressPasscodeFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be a Status; anything else throws ClassCastException.
        val status = p1 as Status<*>
        // Loading and Refreshing are matched by equality, whereas Success and Error are matched by
        // type below. A status matching none of the cases leaves the progress as it was.
        val isVisible = status == Status.Loading || status == Status.Refreshing
        when {
            isVisible -> {
                binding.progress.isVisible = true
            }
            status is Status.Success -> {
                binding.progress.isVisible = false
            }
            status is Status.Error -> {
                binding.progress.isVisible = false

                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // The status's own message wins, and the helper is asked only when that
                    // message is null.
                    val error =
                        status.message ?: CommonHelpers.getErrorMessage(
                            status,
                            fragment.requireContext(),
                            "requireContext().getString(status.resourceId)"
                        )

                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(error)
                        .setPositiveButton("OK", ChangePasscodeClickListener(fragment, 1))
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }
}
