/*
 * Observes the point-exchange request status and updates a scroll dialog binding. The content
 * container is visible while loading or refreshing. On success it is hidden and the title shows
 * the announcement string formatted with the status data. On error the container is hidden and
 * either MainActivity shows its error dialog or a local OK-only alert appears. A null status
 * matches no branch and leaves the views unchanged.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.ScrollDialogBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ExchangePointsFragment

class ExchangePointsStatusHandler(
    val binding: ScrollDialogBinding,
    val fragment: ExchangePointsFragment
) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        val isLoading = status == Status.Loading || status == Status.Refreshing
        if (isLoading) {
            binding.contentContainer.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            binding.contentContainer.visibility = View.GONE
            val message = fragment.requireContext().getString(R.string.exchange_point_announce, status.data)
            binding.titleText.text = message
        } else if (status is Status.Error) {
            binding.contentContainer.visibility = View.GONE
            val errorCode = status.errorCode
            // A 401 returns early, so no second alert appears; if the host activity is not a
            // MainActivity, nothing is shown at all.
            if (errorCode != null && errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                return
            }

            // When the error carries no message text, the string for its resourceId is used
            // instead.
            val message = status.message
                ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(message)
                .setPositiveButton("OK") { _, _ -> }
                .setCancelable(false)
                .show()
        }
    }
}
