/*
 * Updates the fragment's hasVideoId and videoId from each status of a video ID request. It shows
 * an error dialog on failure and makes no change while loading.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.model.data.GenerateVideoIDResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity

class VideoIdStatusHandler(val fragment: VideoRewardFragment) :
    Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        when {
            status is Status.Error -> {
                fragment.hasVideoId = false
                fragment.videoId  = ""
                // A 401 is handed to the host activity's dialog. If the fragment is not attached
                // to a MainActivity, the safe cast yields null and nothing is shown.
                if(status.errorCode != null && status.errorCode == 401){
                    val activity = fragment.activity as? MainActivity
                    activity?.showErrorDialog(status.message)
                } else {
                    // Uses the string resource when the error has no message text.
                    val errorMessage = status.message ?: fragment.requireContext().getString(status.resourceId)
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(errorMessage)
                        .setPositiveButton("OK", fragment::dismissDialog)
                        .setCancelable(false)
                        .show()
                }
            }

            status == Status.Loading -> {}
            status is Status.Success -> {
                fragment.hasVideoId = true
                // The cast throws if a success carries anything other than a
                // GenerateVideoIDResponse.
                fragment.videoId = (status.data as GenerateVideoIDResponse).video_id
            }
        }
    }
}
