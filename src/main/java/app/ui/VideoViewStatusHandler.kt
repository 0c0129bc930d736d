/*
 * Drives the video reward screen from each Status. Loading shows the loading state, and Success
 * shows the content and applies the VideoViewResponse. Error shows the content before reporting
 * the failure. Any other status, such as Refreshing, is ignored.
 */
package app.ui

import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.VideoViewResponse
import co.nordevik.mikoshi.view.MainActivity
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

/**
動画視聴のstatusのhandler
 */
class VideoViewStatusHandler(
    private val fragment: VideoRewardFragment
) : (Status<*>) -> Unit {

    override fun invoke(status: Status<*>) {
        when(status) {
            Status.Loading -> {
                fragment.showLoading()
                return
            }
            is Status.Success -> {
                fragment.showContent()
                val response = status.data as VideoViewResponse
                fragment.applyResponse(response)
                return
            }
            is Status.Error -> {
                fragment.showContent()
                //disconnect
                if(status.errorCode != null && status.errorCode == 401) {
                    // An error code of 401 goes to MainActivity's error dialog. When the fragment
                    // is not hosted by a MainActivity, that error ends here without any dialog.
                    val main = fragment.activity as? MainActivity ?: return
                    main.showErrorDialog(status.message)
                }else{
                    // Other errors show the status message, or the helper's fallback text, in a
                    // non-cancelable dialog.
                    val msg = status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(),
                        "requireContext().getString(status.resourceId)")

                    val appeal = AlertDialog.Builder(fragment.requireContext())
                                        appeal.setMessage(msg)
                    appeal.setPositiveButton("OK", DialogDismissClickListener(fragment,0))
                    appeal.setCancelable(false)
                    appeal.show()
                }
                return
            }
            else -> return
        }
    }
}
