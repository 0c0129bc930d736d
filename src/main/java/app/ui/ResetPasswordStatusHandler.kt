/*
 * Maps the status of a password reset email request to a progress overlay and dialogs. Loading and
 * Refreshing show the progress container. Success hides it and shows a dialog saying the reset
 * email was sent, and Error hides it and shows the error text. Both dialogs are non-cancelable and
 * are closed with OK.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.AbstractSendEmailBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.ResetPasswordFragment

class ResetPasswordStatusHandler(
    private val binding: AbstractSendEmailBinding,
    private val fragment: ResetPasswordFragment
) : (Status<*>) -> Unit {

    override fun invoke(status: Status<*>) {
        when {
            status is Status.Loading || status is Status.Refreshing -> {
                binding.progressContainer.setVisibility(View.VISIBLE)
            }
            status is Status.Success -> {
                binding.progressContainer.setVisibility(View.GONE)
                AlertDialog.Builder(fragment.requireContext()).setTitle("")
                    .setMessage("パスワードリセットのためのメールをお送りしました")
                    .setPositiveButton("OK", NoOpDialogClickListener(24))
                    .setCancelable(false)
                    .show()
            }
            status is Status.Error -> {
                binding.progressContainer.setVisibility(View.GONE)
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(status.message ?: fragment.requireContext().getString(status.resourceId))
                    .setPositiveButton("OK", NoOpDialogClickListener(25))
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
