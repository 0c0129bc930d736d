/*
 * Maps the Status of a request on the login verification screen onto the progress bar and dialogs.
 * Only Loading shows the bar; Refreshing matches no branch and leaves it as it is. Success shows a
 * non-cancelable confirmation whose OK button goes to DialogClickAction with code 11. Error hides
 * the bar and then defers to MainActivity or shows a plain alert.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.click.DialogClickAction
import app.databinding.VerifyEmailBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment

class LoginVerificationStateObserver(
    private val binding: VerifyEmailBinding,
    private val fragment: LoginVerificationFragment
) : (Status<*>) -> Unit
{
    
    override fun invoke(status: Status<*>) {
        if (status == Status.Loading) {
            binding.progressBar.visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            binding.progressBar.visibility = View.GONE
            AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle("")
                setMessage("メールを送信しました")
                setPositiveButton("OK", DialogClickAction(fragment, 11))
                // With cancel disabled, OK is the only way out of the dialog, so DialogClickAction
                // always runs.
                setCancelable(false)
                show()
            }

        } else if (status is Status.Error) {
            binding.progressBar.visibility = View.GONE
            // A 401 goes to MainActivity's showErrorDialog, and the safe cast skips it with no
            // dialog if the host activity is of another type.
            if (status.errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                // The fallback resource is read only when the error carries no message.
                val message = status.message ?: fragment.requireContext()
                    .getString(status.resourceId)
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(message)
                    setPositiveButton("OK") { _, _ -> }
                    setCancelable(false)
                    show()
                }
            }
        }
    }
}
