package app.ui

import android.view.View
import androidx.core.view.isVisible
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import dialog.AlertDialogBuilder
import util.StringUtils

class PointPassBookStatusObserver2(private val fragment: PointPassBookFragment) : (Status) -> Unit {
    override fun invoke(status: Status) {
        // binding!! throws if the fragment's view is gone, so this observer must only receive
        // updates while the view exists.
        val binding = fragment.binding!!
        val progress: View = binding.progressView
        when (status) {
            is Status.Loading -> {
                progress.isVisible = true
            }
            is Status.Refreshing -> {
                // A pull-to-refresh load shows only the swipe indicator, not the full progress
                // view.
                binding.swipeRefreshLayout.isRefreshing = true
            }
            is Status.Success -> {
                progress.isVisible = false

                val builder = AlertDialogBuilder(fragment.requireContext())
                    .setTitle("メールを再送信しました")
                builder.params.message = "メールボックスをご確認ください"
                StringUtils.addPositiveButton(10, builder, "OK")
                builder.params.cancelable = false
                builder.show()
            }
            is Status.Error -> {
                progress.isVisible = false

                // 401認証エラーかそれ以外
                if (status.errorCode != 401) {
                    // A server-supplied message wins; without one, the resource string for this
                    // error is shown.
                    val message = status.message ?: fragment.requireContext().getString(status.resourceId)

                    val builder = AlertDialogBuilder(fragment.requireContext())
                    val params = builder.params
                    params.message = message
                    StringUtils.addPositiveButton(11, builder, "OK")
                    params.cancelable = false
                    builder.show()
                } else {
                    // A 401 goes to MainActivity's shared error dialog. Under any other host
                    // activity nothing is shown.
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        activity.showErrorDialog(status.message)
                    }
                }
            }
        }
    }
}
