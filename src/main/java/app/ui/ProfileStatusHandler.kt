/*
 * Observes the profile update status. A progress overlay shows while loading or refreshing.
 * Success shows a fixed OK-only confirmation. On error, a 401 goes to MainActivity's error dialog,
 * and anything else shows an alert with the error message. A null status leaves the view
 * unchanged.
 */
package app.ui

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.work.ProfileBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ProfileFragment

class ProfileStatusHandler(
    val binding: ProfileBinding,
    val fragment: ProfileFragment
) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        val isLoading = status == Status.Loading || status == Status.Refreshing
        if (isLoading) {
            (binding.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // The success payload is ignored; the only effect is the fixed confirmation dialog.
            AlertDialog.Builder(fragment.requireContext())
                .setMessage("プロフィールを更新しました")
                .setPositiveButton("OK", DialogInterface.OnClickListener { _, _ -> })
                .setCancelable(false)
                .show()
        } else if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE
            val errorCode = status.errorCode
            // A 401 returns before the local alert, and nothing is shown if the host activity is
            // not a MainActivity.
            if (errorCode != null && errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                return
            }

            // Without message text, the string for the error's resourceId is shown.
            val message = status.message
                ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(message)
                .setPositiveButton("OK") { _, _ -> }
                .setCancelable(false)
                .show()
        }
    }
}
