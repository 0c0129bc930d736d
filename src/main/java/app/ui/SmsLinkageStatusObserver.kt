/*
 * Applies SMS linkage Status to the fragment. Loading and Refreshing show the progress frame.
 * Success hides it and opens a non-cancelable dialog whose OK goes to SmsLinkageDialogListener.
 * Error hides it, re-enables buttonSendSms and reports the failure. A null status matches no
 * branch. Views are read through fragment.binding!! on each call, so statuses must arrive only
 * while the view exists.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.SmsLinkageFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

internal class SmsLinkageStatusObserver(
    private val fragment: SmsLinkageFragment
) : Function1<Status<*>?, Unit> {
    public override fun invoke(status: Status<*>?) {
        val isLoading =
            status is Status.Loading || status is Status.Refreshing

        if (isLoading) {
            // Show Circular progress
            (fragment.binding!!.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.GONE

            AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.sms_linkage_sms_succeed)
                .setPositiveButton("OK", SmsLinkageDialogListener(fragment, 2))
                .setCancelable(false)
                .show()
        } else if (status is Status.Error) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.GONE
            (fragment.binding!!.buttonSendSms as Button).isEnabled = true

            // A 401 is routed to the host MainActivity. Other codes, or no code, show the message
            // or the CommonHelpers fallback, with NoOpDialogClickListener on OK.
            if (status.errorCode != null
                && status.errorCode == 401
            ) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                val message = status.message
                    ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")

                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK", NoOpDialogClickListener(7))
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
