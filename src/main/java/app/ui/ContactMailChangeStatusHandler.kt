/*
 * Maps the Status of a contact mail address change onto the progress view and a dialog. Loading
 * and Refreshing show the progress view. Success and Error hide it and open a non-cancelable
 * dialog, and the success dialog is wired to ChangePasscodeClickListener. A null status matches no
 * branch and leaves the screen as it is.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import android.view.View
import app.databinding.FragmentChangeContactMailAddressPasscodeBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class ContactMailChangeStatusHandler(
    private val binding: FragmentChangeContactMailAddressPasscodeBinding,
    private val fragment: ChangeContactMailAddressPasscodeFragment
) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        when {
            // 連絡用メール変更ローディング処理
            status == Status.Loading || status == Status.Refreshing -> {
                binding.progress.visibility = View.VISIBLE
            }
            // 連絡用メール変更成功処理
            status is Status.Success<*> -> {
                binding.progress.visibility = View.GONE
                // The empty title gives a dialog with only the fixed message and one button.
                val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext()).setTitle("")
                alertDialogBuilder.setMessage("連絡用メールアドレスを変更しました。")
                // Whatever follows a successful change is decided by ChangePasscodeClickListener
                // when OK is pressed, not by this handler.
                alertDialogBuilder.setPositiveButton("OK", ChangePasscodeClickListener(fragment, 2))
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.show()
            }
            // エラー処理
            status is Status.Error -> {
                binding.progress.visibility = View.GONE

                // A 401 goes to MainActivity.showErrorDialog. If the fragment sits in another
                // activity, the as? cast yields null and nothing is shown.
                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // When the status has no message, the text comes from
                    // CommonHelpers.getErrorMessage with the status and context.
                    val errorMessage = status.message ?: CommonHelpers.getErrorMessage(
                        status, fragment.requireContext(), "requireContext().getString(status.resourceId)"
                    )
                    val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                    alertDialogBuilder.setMessage(errorMessage)
                    CommonHelpers.attachCallback(21, alertDialogBuilder, "OK")
                    // Back press and outside taps cannot close the dialog, so the user must press
                    // its button.
                    alertDialogBuilder.setCancelable(false)
                    alertDialogBuilder.show()
                }
            }
        }
    }
}
