/*
 * Maps each Status for the point passbook screen onto two separate indicators: the progress view
 * for a first load and the swipe-refresh spinner for a pull to refresh. Success and error clear
 * both indicators, because either one may still be showing. A 401 error goes to the host
 * MainActivity, and every other result opens a dialog that cannot be cancelled.
 */
package app.ui

import android.view.View
import androidx.core.view.isVisible
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import androidx.appcompat.app.AlertDialog
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class PointPassBookStatusObserver2(private val fragment: PointPassBookFragment) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        // The binding is read once, before the branch, so a null binding throws for every status,
        // loading included.
        val binding = fragment.binding!!
        val progress: View = binding.progress
        when (status) {
            is Status.Loading -> {
                progress.isVisible = true
            }
            is Status.Refreshing -> {
                binding.swipeRefresh.isRefreshing = true
            }
            is Status.Success -> {
                progress.isVisible = false
                binding.swipeRefresh.isRefreshing = false

                val builder = AlertDialog.Builder(fragment.requireContext())
                    .setTitle("メールを再送信しました")
                builder.setMessage("メールボックスをご確認ください")
                // The OK button is set up by passing code 10, the builder and the label to
                // CommonHelpers.attachCallback, which the error branch also uses, with code 11.
                CommonHelpers.attachCallback(10, builder, "OK")
                builder.setCancelable(false)
                builder.show()
            }
            is Status.Error -> {
                progress.isVisible = false
                binding.swipeRefresh.isRefreshing = false

                // 401認証エラーかそれ以外
                if (status.errorCode != 401) {
                    val message = status.message ?: fragment.requireContext().getString(status.resourceId)

                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(message)
                    CommonHelpers.attachCallback(11, builder, "OK")
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    // The raw status message is passed on as it is, even when null, and nothing is
                    // shown if the host activity is not a MainActivity.
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        activity.showErrorDialog(status.message)
                    }
                }
            }
        }
    }
}
