package app.ui

import android.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import app.scope.ViewModelScopes
import app.viewmodel.FetchScheduleAccounts
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment
import com.google.android.gms.internal.measurement.o0_2
import util.CoroutineLauncher

class UrlSchemeStatusObserver(
    private val binding: o0_2,
    private val fragment: UrlSchemeFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        val flg = status == Status.Loading || status == Status.Refreshing
        when {
            // Loading and Refreshing both make binding.d visible.
            flg -> (binding.d as FrameLayout).visibility = View.VISIBLE
            status is Status.Success<*> -> {
                (binding.d as FrameLayout).visibility = View.GONE
                // Success data must be a Boolean: true picks the re-authentication wording, false
                // the linkage wording.
                val kindOfLinkage = if (status.data as Boolean) {
                    "再認証"
                } else {
                    "連携"
                }
                // Blocks the calling thread for 2000 ms before the fetch is launched and the
                // dialog appears.
                Thread.sleep(2000)

                // Launch in the view model's scope with the default context and start mode
                val viewModel = fragment.viewModel
                // The fetch runs in the view model's scope alongside the dialog; the dialog does
                // not wait for it.
                CoroutineLauncher.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    0,
                    FetchScheduleAccounts(viewModel, null),
                    3
                )

                // Not cancelable, so only OK closes it; success routes to listener type 1, errors
                // to type 2.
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
            status is Status.Error -> {
                (binding.d as FrameLayout).visibility = View.GONE
                // A 401 goes to the activity's error dialog instead; outside MainActivity nothing
                // is shown.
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
