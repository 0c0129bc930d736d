/*
 * Applies each loading status of the point pass book screen to its views: Loading shows the
 * progress indicator, Refreshing starts the swipe-refresh spinner, and Success or Error hide both.
 * An error other than 401 shows a non-cancelable dialog with the status message, or the text of
 * its resource id when the message is null; a 401 goes to MainActivity's error dialog instead.
 */
package app.ui

import android.view.View
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import androidx.appcompat.app.AlertDialog

class PointPassBookStateObserver(
    private val fragment: PointPassBookFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        // Throws when the fragment's binding is null, so statuses must only arrive while binding
        // is set.
        val binding = fragment.binding!!
        val loadingProgress = binding.progress
        when (status) {
            Status.Loading -> loadingProgress.visibility = View.VISIBLE
            Status.Refreshing -> binding.swipeRefresh.isRefreshing = true
            is Status.Success<*> -> {
                loadingProgress.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }
            is Status.Error -> {
                loadingProgress.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false

                if (status.errorCode != 401) {
                    val message = status.message
                            ?: fragment.requireContext().getString(status.resourceId)
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(message)
                    builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                }
            }
        }

    }
}
