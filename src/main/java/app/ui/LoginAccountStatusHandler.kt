/*
 * Responds to a login account status: loading or refreshing shows the progress overlay, while
 * success or error hides it and shows an OK dialog with a message for that outcome. On success the
 * button goes to LoginAccountClickListener with mode 3; on error CommonHelpers.attachCallback
 * wires the button with the code 29.
 */
package app.ui

import app.databinding.FragmentLoginAccountBinding
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LoginAccountFragment

class LoginAccountStatusHandler(
    private val binding: FragmentLoginAccountBinding,
    private val fragment: LoginAccountFragment
) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        val isLoading = status == Status.Loading || status == Status.Refreshing
        if (isLoading) {
            (binding.progress as FrameLayout).visibility = View.VISIBLE
            // Each branch returns early, so a null status or any other variant changes nothing.
            return
        }
        if (status is Status.Success) {
            (binding.progress as FrameLayout).visibility = View.GONE

            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(fragment.getString(R.string.login_account_delete_fix))
            builder.setPositiveButton(
                fragment.requireContext().getString(R.string.app_ok),
                LoginAccountClickListener(fragment, 3)
            )
            // With cancel disabled, back presses and outside touches leave the dialog open, so it
            // closes through its button.
            builder.setCancelable(false)
            builder.show()
            return
        }

        if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE

            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(fragment.getString(R.string.login_account_delete_failed))
            CommonHelpers.attachCallback(
                29,
                builder,
                fragment.requireContext().getString(R.string.app_ok)
            )
            builder.setCancelable(false)
            builder.show()
            return
        }
    }
}
