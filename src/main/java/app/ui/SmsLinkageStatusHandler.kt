/*
 * Observes the SMS linkage check status and toggles the fragment's progress overlay. On success it
 * shows the already-linked alert only when the response's is_linked is true. Errors other than 401
 * show an alert, while a 401 goes to MainActivity's error dialog. The two alerts attach
 * SmsLinkageDialogListener with mode 0 for already linked and 1 for errors. fragment.binding is
 * read at each use and must be non-null there, or the !! throws.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.SmsLinkageCheckResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.SmsLinkageFragment

class SmsLinkageStatusHandler(
    val fragment: SmsLinkageFragment
) : Function1<Status<*>?, Unit> {
     override fun invoke(status: Status<*>?) {
        val isLoading = status == Status.Loading || status == Status.Refreshing
        if (isLoading) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.GONE
            val result = status.data as SmsLinkageCheckResponse
            // When is_linked is false, success only hides the progress overlay and shows nothing.
            if (result.is_linked) {
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(R.string.sms_linkage_already_linked)
                    .setPositiveButton("OK", SmsLinkageDialogListener(fragment, 0))
                    .setCancelable(false)
                    .show()
            }
        } else if (status is Status.Error) {
            (fragment.binding!!.progress as FrameLayout).visibility = View.GONE
            val errorCode = status.errorCode
            // A 401 returns before any SmsLinkageDialogListener is attached, so that listener's
            // error mode 1 never runs for it.
            if (errorCode != null && errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                return
            }

            // The message falls back to the string for the error's resourceId.
            val message = status.message
                ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(message)
                .setPositiveButton("OK", SmsLinkageDialogListener(fragment, 1))
                .setCancelable(false)
                .show()
        }
    }
}
