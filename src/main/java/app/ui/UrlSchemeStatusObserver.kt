/*
 * Applies the status of the URL scheme linking flow to the screen. Loading and Refreshing show the
 * progress bar; Success hides it and, after a delay in the view's lifecycle scope, starts a
 * schedule account fetch in the view model's scope and shows a completion dialog; Error hides it
 * and shows an error dialog, or MainActivity's dialog for a 401. The OK press of both dialogs goes
 * to UrlSchemeDialogClickListener, with code 1 after success and 2 after an error.
 */
package app.ui

import android.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.viewmodel.FetchScheduleAccounts
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment
import app.databinding.FragmentUrlSchemeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UrlSchemeStatusObserver(
    private val binding: FragmentUrlSchemeBinding,
    private val fragment: UrlSchemeFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        val flg = status == Status.Loading || status == Status.Refreshing
        when {
            // Loading and Refreshing both make binding.progress visible.
            flg -> binding.progress.visibility = View.VISIBLE
            status is Status.Success<*> -> {
                binding.progress.visibility = View.GONE
                // Success data must be a Boolean: true names the result a re-authentication
                // ("再認証"), false a linkage ("連携"), and null or any other type throws here.
                val kindOfLinkage = if (status.data as Boolean) {
                    "再認証"
                } else {
                    "連携"
                }
                // Waits 2000 ms without blocking the calling thread before the fetch is launched
                // and the dialog appears; leaving the screen first cancels the wait.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                delay(2000)

                // Launch in the view model's scope with the default context and start mode
                val viewModel = fragment.viewModel
                // The fetch runs in viewModelScope, so it keeps going if the view is destroyed
                // after the delay, while the dialog is shown at once without waiting for it.
                viewModel.viewModelScope.launch { FetchScheduleAccounts(viewModel).run() }

                AlertDialog.Builder(fragment.requireContext())
                    .setTitle("")
                    .setMessage("${kindOfLinkage}を完了しました")
                    .setPositiveButton(
                        "OK",
                        UrlSchemeDialogClickListener(fragment, 1)
                    )
                    .setCancelable(false)
                    .show()
                }
            }
            status is Status.Error -> {
                binding.progress.visibility = View.GONE
                if (status.errorCode != 401) {
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(
                            status.message
                                ?: fragment.requireContext().getString(status.resourceId)
                        )
                        .setPositiveButton("OK", UrlSchemeDialogClickListener(fragment, 2))
                        .setCancelable(false)
                        .show()
                } else {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                }
            }
        }
    }
}
