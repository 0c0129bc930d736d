/*
 * Turns each Status of a request on the auth provider screen into progress-bar and dialog changes.
 * Loading and Refreshing show the bar. Success hides it and shows a non-cancelable confirmation
 * whose OK button hands control to DialogClickAction. Error hides it and then either defers to
 * MainActivity or shows a plain alert.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.click.DialogClickAction
import app.databinding.AuthProviderBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AuthProviderFragment

class AuthProviderStateObserver(
    private val binding: AuthProviderBinding,
    private val fragment: AuthProviderFragment,
) : (Status<*>) -> Unit {
    
    override fun invoke(status: Status<*>) {
        if (status == Status.Loading || status == Status.Refreshing) {
            binding.progressBar.visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            binding.progressBar.visibility = View.GONE
            AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle("")
                setMessage("メールを送信しました")
                setPositiveButton("OK", DialogClickAction(fragment, 4))
                // With cancel disabled the dialog can only be closed through OK, so
                // DialogClickAction always runs.
                setCancelable(false)
                show()
            }
        } else if (status is Status.Error) {
            binding.progressBar.visibility = View.GONE
            // A 401 goes to the host activity's showErrorDialog; if the activity is not a
            // MainActivity the safe cast yields null and nothing is shown.
            if (status.errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                // The server message takes priority; the fallback string resource is resolved only
                // when that message is null.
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
