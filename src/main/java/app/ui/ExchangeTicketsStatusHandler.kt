/*
 * Reacts to each status of a ticket exchange request on the video reward screen. Loading shows a
 * spinner. Success restores the content, starts a follow-up video view request and shows a
 * non-cancelable popup with the points earned. An error restores the content and shows either the
 * main activity's dialog on 401 or a local alert, and any other status leaves the screen
 * unchanged.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.viewmodel.VideoViewRequest
import kotlinx.coroutines.launch
import co.nordevik.mikoshi.model.data.ExchangeTicketsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity

class ExchangeTicketsStatusHandler(private val fragment: VideoRewardFragment) : Function1<Status<*>, Unit> {

    override fun invoke(status: Status<*>) {
        if (status == Status.Loading) {
            this.fragment.showLoading()
            return
        }
        if (status is Status.Success) {
            this.fragment.showContent()
            // The request runs in the view model's scope, so it proceeds on its own while the
            // popup below is shown and stops if the view model is cleared.
            this.fragment.viewModel.viewModelScope.launch { VideoViewRequest(fragment.viewModel).execute() }
            // The data must be an ExchangeTicketsResponse or this cast throws; "%01d" prints the
            // points without padding, so 5 becomes "5".
            val message = String.format("%01dポイント獲得しました", (status.data as ExchangeTicketsResponse).exchanged_points)
            val dialog: DialogFragment = MrecPopupDialog(message)
            dialog.isCancelable = false
            dialog.show(this.fragment.requireActivity().supportFragmentManager, "")
        } else if (status is Status.Error) {
            this.fragment.showContent()
            val errorCode = status.errorCode
            if (errorCode != null && errorCode == 401) {
                // Session expired: let the main activity handle it
                val mainActivity = this.fragment.activity as? MainActivity
                if (mainActivity != null) {
                    mainActivity.showErrorDialog(status.message)
                    return
                }
                // When the fragment is not hosted by a MainActivity, a 401 ends here with no
                // dialog at all.
                return
            }
            val message = status.message
            val text = if (message != null) {
                message
            } else {
                fragment.requireContext().getString(status.resourceId)
            }
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(text)
                .setPositiveButton("OK", DialogDismissClickListener(fragment, 3))
                .setCancelable(false)
                .show()
        }
    }
}
