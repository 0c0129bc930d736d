package app.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import app.common.SharedHelpers
import app.databinding.OrderHistoryDetailsBinding
import app.work.NavigationHelper
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.OrderHistoryDetailsFragment
import com.mbridge.msdk.video.signal.communication.b_2

class OrderHistoryStatusHandler(
    private val binding: OrderHistoryDetailsBinding,
    private val fragment: OrderHistoryDetailsFragment
) : Function1<Status, Unit> {
    override fun invoke(status: Status) {
        when {
            // 注文履歴詳細HTML表示処理 - ローディング
            status == Status.Loading || status == Status.Refreshing -> {
                binding.loadingOverlay.visibility = View.VISIBLE
            }
            // 注文履歴詳細HTML表示処理 - 成功
            status is Status.Success<*> -> {
                binding.loadingOverlay.visibility = View.GONE
                // ライフサイクル確認とナビゲーション実行
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                    // A Success here must carry the HTML as a String; any other payload throws
                    // ClassCastException.
                    val htmlData = status.data as String
                    val navigationAction = HtmlWebViewDirections(htmlData)
                    try {
                        NavigationHelper.findNavController(fragment).navigate(navigationAction)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            // 注文履歴詳細HTML表示処理 - 失敗
            status is Status.Error -> {
                binding.loadingOverlay.visibility = View.GONE

                // A 401 goes to MainActivity's error dialog; other errors get a local dialog that
                // cannot be cancelled.
                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // The message from the status is used first; the fallback is built from the
                    // status only when it is null.
                    val errorMessage = status.message ?: b_2.d(
                        status, fragment.requireContext(), "requireContext().getString(it.resourceId)"
                    )
                    val alertDialogBuilder = AlertDialogBuilder(fragment.requireContext())
                    val params = alertDialogBuilder.params
                    params.message = errorMessage
                    SharedHelpers.addPositiveButton(4, alertDialogBuilder, "OK")
                    params.cancelable = false
                    alertDialogBuilder.show()
                }
            }
        }
    }
}
