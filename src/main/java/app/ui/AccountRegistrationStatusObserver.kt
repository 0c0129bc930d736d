/*
 * Renders each account-registration Status on the fragment. Loading and Refreshing show the
 * progress view. Success hides it and opens a non-cancelable confirmation dialog whose OK button
 * goes to DialogClickAction. Error hides it and either hands a 401 to the host MainActivity or
 * shows a plain message dialog. Every branch reads fragment.binding through !!, so statuses must
 * arrive only while the fragment's view exists, or the call throws.
 */
package app.ui

import android.view.View
import app.click.DialogClickAction
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AccountRegistrationFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

internal class AccountRegistrationStatusObserver(
    private val fragment: AccountRegistrationFragment
) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        // Both states share one spinner, so a refresh looks the same as a first load.
        val isLoading =
            status is Status.Loading || status is Status.Refreshing
        if (isLoading) {
            // Show Circular progress
            fragment.binding!!.progress.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            fragment.binding!!.progress.visibility = View.GONE

            AlertDialog.Builder(fragment.requireContext())
                .setTitle("")
                .setMessage(fragment.getString(R.string.registration_done))
                .setPositiveButton("OK",
                    DialogClickAction(
                        fragment, 1
                    )
                )
                .setCancelable(false)
                .show()
        } else if (status is Status.Error) {
            fragment.binding!!.progress.visibility = View.GONE

            // Only a 401 goes to the activity. The as? and ?. make this branch do nothing when the
            // host is not a MainActivity, and in that case no dialog appears at all.
            if (status.errorCode != null
                && status.errorCode == 401
            ) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                // The status text is shown as is when present; CommonHelpers.getErrorMessage is
                // asked only when status.message is null.
                val message = status.message
                    ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")

                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK") { _, _ ->
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
