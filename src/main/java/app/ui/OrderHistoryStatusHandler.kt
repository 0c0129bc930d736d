/*
 * Turns the Status of an order history detail request into UI: a progress view while loading,
 * navigation to an HTML web view on success, and an error dialog on failure. Success data must be
 * a String of HTML. Navigation happens only while the fragment is at least STARTED inside
 * MainActivity, so a result that arrives in the background hides the progress view without
 * navigating.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.databinding.OrderHistoryDetailBinding
import androidx.appcompat.app.AlertDialog
import app.work.NavigationHelper
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.OrderHistoryDetailsFragment

class OrderHistoryStatusHandler(
    private val binding: OrderHistoryDetailBinding,
    private val fragment: OrderHistoryDetailsFragment
) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        when {
            // 注文履歴詳細HTML表示処理 - ローディング
            status == Status.Loading || status == Status.Refreshing -> {
                binding.progress.visibility = View.VISIBLE
            }
            // 注文履歴詳細HTML表示処理 - 成功
            status is Status.Success<*> -> {
                binding.progress.visibility = View.GONE
                // ライフサイクル確認とナビゲーション実行
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                    // Any type other than String throws ClassCastException here.
                    val htmlData = status.data as String
                    val navigationAction = HtmlWebViewDirections(htmlData)
                    try {
                        // navigate throws IllegalArgumentException when the action is unknown from
                        // the current destination. The exception is printed and dropped, so the
                        // screen stays where it is.
                        NavigationHelper.findNavController(fragment).navigate(navigationAction)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            // 注文履歴詳細HTML表示処理 - 失敗
            status is Status.Error -> {
                binding.progress.visibility = View.GONE

                // A 401 goes to MainActivity.showErrorDialog. If the host is another activity, the
                // as? cast yields null and nothing is shown.
                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // When the status has no message, the text comes from
                    // CommonHelpers.getErrorMessage with the status and context.
                    val errorMessage = status.message ?: CommonHelpers.getErrorMessage(
                        status, fragment.requireContext(), "requireContext().getString(it.resourceId)"
                    )
                    val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                    alertDialogBuilder.setMessage(errorMessage)
                    CommonHelpers.attachCallback(4, alertDialogBuilder, "OK")
                    // Back press and outside taps cannot dismiss the dialog.
                    alertDialogBuilder.setCancelable(false)
                    alertDialogBuilder.show()
                }
            }
        }
    }
}
