/*
 * Turns each Status for the Amazon linkage screen into UI: the progress overlay is shown while
 * loading or refreshing and hidden once a result arrives. Success and error both end in a dialog
 * that cannot be cancelled, and both hand the OK press to AmazonLinkageClickListener, with code 0
 * after success and 1 after an error.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import androidx.appcompat.app.AlertDialog

class AmazonLinkageStatusObserver(private val fragment: AmazonLinkageFragment) : (Status<*>) -> Unit {
    // ステータスに変更があった場合の処理
    override fun invoke(status: Status<*>) {

        when (status) {
            is Status.Loading, Status.Refreshing -> {
                // The !! throws if the view binding has been cleared, so this observer must only
                // receive statuses while the fragment's view exists.
                val binding = fragment.binding!!
                (binding.progressLayout as FrameLayout).visibility = View.VISIBLE
            }

            is Status.Success -> {
                val binding = fragment.binding!!
                (binding.progressLayout as FrameLayout).visibility = View.GONE

                val builder = AlertDialog.Builder(fragment.requireContext())
                val message = fragment.getString(R.string.amazon_alignment_scraping_finish)
                builder.setMessage(message)
                builder.setPositiveButton("OK", AmazonLinkageClickListener(fragment, 0))
                // With cancelling off, the dialog can only be closed through OK, so the listener
                // always runs.
                builder.setCancelable(false)
                builder.show()
            }

            is Status.Error -> {
                (fragment.binding!!.progressLayout as FrameLayout).visibility = View.GONE
                // A server message wins; only when it is null is the string resource from the
                // status loaded.
                val message = status.message ?: fragment.getString(status.resourceId)

                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage(message)
                builder.setPositiveButton("OK", AmazonLinkageClickListener(fragment, 1))
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
}
