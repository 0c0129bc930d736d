package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.databinding.AmazonLinkageBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment

/**
 * loadingOverlay is cast to FrameLayout, which throws if the layout declares any other view type
 * there.
 */
class ChangeContactMailAddressStatusHandler(
    private val binding: AmazonLinkageBinding,
    private val fragment: ChangeContactMailAddressPasscodeFragment
) : (Status<*>) -> Unit {

    override fun invoke(status: Status<*>) {
        when {
            status is Status.Loading || status is Status.Refreshing -> {
                (binding.loadingOverlay as FrameLayout).setVisibility(View.VISIBLE)
            }
            status is Status.Success -> {
                (binding.loadingOverlay as FrameLayout).setVisibility(View.GONE)
                // Confirms the code was resent. The empty title and the non-cancelable dialog
                // leave OK as the only way out.
                AlertDialog.Builder(fragment.requireContext()).setTitle("")
                    .setMessage("認証コードを再送信しました")
                    .setPositiveButton("OK", DismissDialogListener(19))
                    .setCancelable(false)
                    .show()
            }
            // The overlay is hidden on every error. When the activity is not a MainActivity, a 401
            // shows nothing.
            status is Status.Error -> {
                (binding.loadingOverlay as FrameLayout).setVisibility(View.GONE)
                // 401 is handed to the activity, other errors are shown here
                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // When status.message is null, the string for status.resourceId is shown
                    // instead.
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(status.message ?: fragment.requireContext().getString(status.resourceId))
                        .setPositiveButton("OK", DismissDialogListener(20))
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }
}
