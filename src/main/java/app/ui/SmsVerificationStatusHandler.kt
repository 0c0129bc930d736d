/*
 * Applies the status of an SMS send request to a SmsVerificationFragment. Loading shows progress.
 * Success confirms in a dialog and starts the fragment's timer with the resend control disabled.
 * Errors show either the host activity's error dialog or a local one. A null status matches no
 * branch and changes nothing.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.SmsVerificationFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class SmsVerificationStatusHandler(
    val fragment: SmsVerificationFragment
) : (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when {
            status == Status.Loading || status == Status.Refreshing -> {
                fragment.binding!!.progress.isVisible = true
            }
            status is Status.Success -> {
                fragment.binding!!.progress.isVisible = false

                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(R.string.sms_linkage_sms_succeed)
                    setPositiveButton("OK", NoOpDialogClickListener(8))
                    setCancelable(false)
                    show()
                }

                // The timer starts, resend is disabled and the countdown text is shown, so another
                // resend can't be tapped right after a success.
                fragment.timer.start()
                fragment.binding!!.textViewResend.apply {
                    isEnabled = false
                }
                fragment.binding!!.textViewTimeCount.isVisible = true
            }
            status is Status.Error -> {
                fragment.binding!!.progress.isVisible = false
                when (status.errorCode) {
                    // A 401 passes the raw message, which may be null, to
                    // MainActivity.showErrorDialog; with any other host the as? cast gives null
                    // and no dialog appears.
                    401 -> {
                        (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                    }
                    else -> {
                        // A message carried by the error wins; otherwise
                        // CommonHelpers.getErrorMessage supplies the text.
                        val message = status.message ?: CommonHelpers.getErrorMessage(
                            status, fragment.requireContext(),
                            "requireContext().getString(status.resourceId)"
                        )
                        AlertDialog.Builder(fragment.requireContext()).apply {
                            setMessage(message)
                            setPositiveButton("OK", NoOpDialogClickListener(9))
                            setCancelable(false)
                            show()
                        }
                    }
                }
            }
        }
    }
}
