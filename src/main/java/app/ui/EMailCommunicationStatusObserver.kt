/*
 * Drives the e-mail sending screen from a Status stream. Loading and Refreshing show the progress
 * view. Success hides it, sets emailVerified on the fragment and shows a non-cancelable notice
 * whose OK press goes to DialogClickAction. Error hides it and either routes a 401 to the host
 * MainActivity or shows the message in a plain dialog.
 */
package app.ui

import android.view.View
import app.click.DialogClickAction
import app.databinding.EMailCommunicationBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EMailCommunicationFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

internal class EMailCommunicationStatusObserver(
    private val binding: EMailCommunicationBinding,
    private val eMailCommunicationFragment: EMailCommunicationFragment
) : Function1<Status<*>, Unit> {
    public override fun invoke(status: Status<*>) {
        val isLoading =
            status is Status.Loading || status is Status.Refreshing

        if (isLoading) {
            // Show Circular progress
            binding.progress.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            binding.progress.visibility = View.GONE
            // The code has been sent: from now on the next button may be enabled by the text watcher.
            eMailCommunicationFragment.emailVerified = true

            // With setCancelable(false), the OK button, and so DialogClickAction, is the only way
            // to close this notice.
            AlertDialog.Builder(eMailCommunicationFragment.requireContext())
                .setTitle("")
                .setMessage("メールを送信しました")
                .setPositiveButton("OK", DialogClickAction(
                    eMailCommunicationFragment, 7
                ))
                .setCancelable(false)
                .show()
        } else if (status is Status.Error) {
            binding.progress.visibility = View.GONE

            // errorCode is compared only with 401. Every other code, and a null code, falls
            // through to the local dialog branch.
            if (status.errorCode != null
                && status.errorCode == 401
            ) {
                (eMailCommunicationFragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                // The server text wins; CommonHelpers.getErrorMessage is asked only when
                // status.message is null.
                val message = status.message
                    ?: CommonHelpers.getErrorMessage(
                        status,
                        eMailCommunicationFragment.requireContext(),
                        "requireContext().getString(status.resourceId)"
                    )

                AlertDialog.Builder(eMailCommunicationFragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK") { _, _ ->
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
