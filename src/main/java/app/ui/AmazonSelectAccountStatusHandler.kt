/*
 * Turns each Status of the account selection screen into UI. Loading states show the progress
 * overlay. Success treats the data as a link URL, which leads either to the linkage screen or to
 * an error dialog. Errors show a non-cancelable message. Every non-loading outcome hides the
 * overlay first.
 */
package app.ui

import app.work.NavigationHelper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.click.DialogClickAction
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonSelectAccountFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

/**
AmazonSelectAccountFragmentのstatusのhandler
 */
class AmazonSelectAccountStatusHandler(
    private val fragment: AmazonSelectAccountFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when(status) {
            Status.Loading, Status.Refreshing -> {
                // binding!! throws once the view is destroyed, so statuses must only arrive while
                // the view exists.
                val binding = fragment.binding!!
                (binding.progress as FrameLayout).visibility = View.VISIBLE
            }
            is Status.Success -> {
                val binding = fragment.binding!!
                (binding.progress as FrameLayout).visibility = View.GONE
                // The success payload must be a non-null String, otherwise this cast throws.
                val linkUrl = status.data as String
                if(linkUrl.isNotEmpty()){
                    // Only the bare top page URL shows the login appeal. It also passes the prefix
                    // check below, so in that case the dialog is shown and navigation happens too.
                    if(linkUrl == "https://www.amazon.co.jp/") {
                        val builder = AlertDialog.Builder(fragment.requireContext())
                        val msg2 = fragment.getString(R.string.amazon_appeal_login)
                        builder.setMessage(msg2)
                        CommonHelpers.attachCallback(4, builder, "OK")
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
                if(linkUrl.isNotEmpty() && linkUrl.startsWith("https://www.amazon.co.jp/")) {
                    // Navigation needs the fragment to be at least STARTED inside MainActivity,
                    // plus a non-null account and id. An IllegalArgumentException from navigate,
                    // such as when the current destination lacks the action, is only printed.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                        val uid = fragment.account!!.uid
                        val id = fragment.account!!.id!!
                        val action = AmazonLinkageDirections(uid,id,linkUrl)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(action)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }

                }else{
                    // An empty URL, or one without the expected prefix, ends in this
                    // non-cancelable error dialog.
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(R.string.amazon_alignment_error)
                    builder.setPositiveButton("OK", DialogClickAction(fragment,3))
                    builder.setCancelable(false)
                    builder.show()
                }


            }
            is Status.Error -> {
                val binding = fragment.binding!!
                (binding.progress as FrameLayout).visibility = View.GONE

                // The status message takes priority over the helper's fallback text.
                val msg = status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(),
                    "requireContext().getString(url.resourceId)")

                val appeal = AlertDialog.Builder(fragment.requireContext())
                appeal.setMessage(msg)
                CommonHelpers.attachCallback(5, appeal, "OK")
                appeal.setCancelable(false)
                appeal.show()
            }
        }
    }
}
