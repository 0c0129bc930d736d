/*
 * Drives the SMS verification screen from each Status of the verification request. Loading and
 * Refreshing show the progress view, and both Success and Error hide it. Success shows a
 * non-cancelable confirmation whose OK button goes to DialogClickAction with the fragment. Error
 * hands code 401 to the activity and otherwise shows a non-cancelable alert with the server
 * message or a fallback text. A null status falls to else and changes nothing.
 */
package app.ui

import android.view.View
import app.click.DialogClickAction
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.SmsVerificationFragment

class SmsVerificationStatusHandler2(
    private val fragment: SmsVerificationFragment
) : (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when (status) {
            Status.Loading, Status.Refreshing -> {
                // binding!! here and in the other branches throws NullPointerException if the
                // fragment's binding is null.
                fragment.binding!!.progress.visibility = View.VISIBLE
            }
            is Status.Success<*> -> {
                fragment.binding!!.progress.visibility = View.GONE
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(R.string.sms_verification_complete)
                    // What OK does is decided by DialogClickAction, which receives the fragment
                    // and 16.
                    setPositiveButton("OK", DialogClickAction(fragment, 16))
                    setCancelable(false)
                }.show()
            }
            is Status.Error -> {
                fragment.binding!!.progress.visibility = View.GONE
                // The activity is reached through as?, so a host other than MainActivity shows
                // nothing for 401.
                when (status.errorCode) {
                    // 401: the session is no longer valid
                    401 -> {
                        (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                    }
                    else -> {
                        // status.message is used when present; CommonHelpers.getErrorMessage
                        // supplies the text only when it is null.
                        val msg = status.message
                            ?: CommonHelpers.getErrorMessage(
                                status,
                                fragment.requireContext(),
                                "requireContext().getString(status.resourceId)"
                            )
                        AlertDialog.Builder(fragment.requireContext()).apply {
                            setMessage(msg)
                            setPositiveButton("OK", NoOpDialogClickListener(10))
                            setCancelable(false)
                        }.show()
                    }
                }
            }
            else -> Unit
        }
    }
}
