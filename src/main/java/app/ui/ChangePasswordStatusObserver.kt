/*
 * Drives the change-password screen from status emissions. Loading and Refreshing show the
 * progress overlay, and Success and Error both hide it. Success opens a non-cancelable
 * confirmation dialog whose positive button is handled by DialogClickAction with code 6. An Error
 * with code 401 is handed to the hosting MainActivity, and any other error shows a non-cancelable
 * alert. A null status matches no branch and leaves the screen unchanged.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangePasswordFragment
import app.click.DialogClickAction
import app.databinding.FragmentChangePasswordBinding
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

class ChangePasswordStatusObserver(
    private val binding: FragmentChangePasswordBinding,
    private val fragment: ChangePasswordFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val status = value as Status<*>?
        if (status == Status.Loading || status == Status.Refreshing) {
            (binding.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // With setCancelable(false) below, back presses and outside taps cannot dismiss the
            // dialog, so it closes only through its button.
            AlertDialog.Builder(fragment.requireContext()).apply {
                setMessage(fragment.getString(R.string.change_password_fix_message))
                setPositiveButton(
                    fragment.requireContext().getString(R.string.app_ok),
                    DialogClickAction(fragment, 6)
                )
                setCancelable(false)
                show()
            }
        } else if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // For 401 the server message goes to MainActivity.handleUnauthorized; if the fragment
            // is detached or hosted by another activity, nothing is shown at all.
            when (status.errorCode) {
                401 -> {
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        activity.handleUnauthorized(status.message)
                    }
                }
                else -> {
                    // Prefers the error's own message; when it is null, the text comes from
                    // status.resourceId instead.
                    val text = status.message
                        ?: fragment.requireContext().getString(status.resourceId)
                    AlertDialog.Builder(fragment.requireContext()).apply {
                        setMessage(text)
                        // The "OK" button is attached through the helper with code 25, not with a
                        // listener built here.
                        CommonHelpers.attachCallback(25, this, "OK")
                        setCancelable(false)
                        show()
                    }
                }
            }
        }
    }
}
