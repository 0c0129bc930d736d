package app.ui

import android.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment

class UrlSchemeStatusHandler(
    val binding: app.databinding.FragmentUrlSchemeBinding,
    val fragment: UrlSchemeFragment
) : Function1<Status<*>, Unit> {

    override fun invoke(status: Status<*>) {
        // Loading and Refreshing both show the progress frame. Every other status hides it before
        // any dialog appears.
        if (status == Status.Loading || status == Status.Refreshing) {
            binding.progress.visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            val state = status.data as String?
            binding.progress.visibility = View.GONE
            // Only "reauth" selects the re-auth wording; null or any other state gets the linkage
            // wording.
            val message = (if (state == "reauth") "再認証" else "連携") + "を完了しました"
            AlertDialog.Builder(fragment.requireContext())
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("OK", DialogButtonClickListener(6, state, fragment))
                .setCancelable(false)
                .show()
            fragment.viewModel.logAuthResult(state ?: "unknown", true)
        } else if (status is Status.Error) {
            binding.progress.visibility = View.GONE
            // A 401 is shown only when the fragment is hosted by MainActivity; otherwise no dialog
            // appears. Both error paths still log a failure.
            if (status.errorCode == 401) {
                val activity = fragment.activity
                if (activity is MainActivity) {
                    activity.showErrorDialog(status.message)
                }
            } else {
                val message = status.message ?: com.mbridge.msdk.video.signal.communication.CommonHelpers.getErrorMessage(
                    status,
                    fragment.requireContext(),
                    "requireContext().getString(status.resourceId)"
                )
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK", UrlSchemeDialogClickListener(fragment, 0))
                    .setCancelable(false)
                    .show()
            }
            val viewModel = fragment.viewModel
            // Failures are logged with the stored settings value, not the status data. A null
            // value becomes "unknown".
            val settings = viewModel.settingsStore.pendingAction() ?: "unknown"
            viewModel.logAuthResult(settings, false)
        }
    }
}
