/*
 * Drives the logout screen from a Status. Loading and Refreshing show the progress view, while
 * Success and Error both hide it and show the same non-cancelable dialog, whose OK button goes to
 * LoginAccountClickListener. binding.progress is cast to FrameLayout, so the view must be one or
 * the cast throws. A null status changes nothing.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import app.databinding.FragmentLoginAccountBinding
import android.view.View
import android.widget.FrameLayout
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LoginAccountFragment

class LogoutStatusHandler(
    private val binding: FragmentLoginAccountBinding,
    private val fragment: LoginAccountFragment
) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        when {
            // ログアウト処理 - ローディング
            status == Status.Loading || status == Status.Refreshing -> {
                (binding.progress as FrameLayout).visibility = View.VISIBLE
            }
            // ログアウト処理 - 成功
            status is Status.Success<*> -> {
                (binding.progress as FrameLayout).visibility = View.GONE
                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext()).setTitle("")
                alertDialogBuilder.setMessage("ログアウトしました")
                // OK is the only button, and with setCancelable(false) it is the only way to close
                // the dialog and continue through LoginAccountClickListener.
                alertDialogBuilder.setPositiveButton("OK", LoginAccountClickListener(fragment, 2))
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.show()
            }
            // ログアウト処理 - 失敗
            status is Status.Error -> {
                (binding.progress as FrameLayout).visibility = View.GONE
                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext()).setTitle("")
                alertDialogBuilder.setMessage("ログアウトしました")
                // Uses the same listener as the success branch, so both outcomes leave the screen
                // the same way.
                alertDialogBuilder.setPositiveButton("OK", LoginAccountClickListener(fragment, 2))
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.show()
            }
        }
    }
}
