/*
 * Drives the video reward screen from a video view status. Loading shows the loading state.
 * Success shows the content, clears the request flag and video id, stores the response, starts
 * generating a new video id on the view model's scope and opens a non-cancelable
 * VideoWatchedDialog. Errors show a dialog, and other statuses are ignored.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.viewmodel.generateVideoIdCoroutine
import kotlinx.coroutines.launch
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.VideoViewResponse
import co.nordevik.mikoshi.view.MainActivity

class VideoViewStatusCallback(
    private val fragment: VideoRewardFragment,
    private val dialogListener: VideoRewardFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when(status) {
            Status.Loading -> fragment.showLoading()
            is Status.Success -> {
                fragment.showContent()
                fragment.isViewRequested = false
                // The old id is cleared before generateVideoIdCoroutine is launched below.
                fragment.videoId = "" // Reset video id
                fragment.viewRequest = status.data as VideoViewResponse
                fragment.viewModel.viewModelScope.launch { fragment.viewModel.generateVideoIdCoroutine() }

                val dialog = VideoWatchedDialog(status.data as VideoViewResponse)
                dialog.isCancelable = false
                // The dialog is hosted in dialogListener's child fragment manager rather than
                // fragment's.
                dialog.show(dialogListener.childFragmentManager, "")
            }
            is Status.Error -> {
                when(status.errorCode) {
                    401 -> {
                        (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                    }
                    else -> {
                        // A 401 uses the activity's shared error dialog. Other codes fall back to
                        // the resource string when the error has no message text.
                        val message = status.message ?: fragment.requireContext().getString(status.resourceId)
                        AlertDialog.Builder(fragment.requireContext()).setMessage(message).setPositiveButton("OK", DialogDismissClickListener(fragment, 2)).setCancelable(false).show()
                    }
                }
            }
            else -> {}
        }
    }
}
