/*
 * Handles the result of a points exchange request shown in a scroll dialog. Loading and Refreshing
 * reveal contentContainer. Success hides it, disables confirmButton, shows a non-cancelable
 * completion dialog handled by ExchangePointsDialogListener and requests the in-app review flow.
 * Error hides it and reports the failure. The status may be null; then no branch matches and
 * nothing on screen changes.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import app.databinding.ScrollDialogBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ExchangePointsFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

internal class ExchangePointsStatusObserver(
    private val binding: ScrollDialogBinding,
    private val exchangePointsFragment: ExchangePointsFragment
) : Function1<Status<*>?, Unit> {
    public override fun invoke(status: Status<*>?) {
        val isLoading =
            status is Status.Loading || status is Status.Refreshing

        if (isLoading) {
            // Show Circular progress
            binding.contentContainer.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            // confirmButton is disabled on success and is not re-enabled anywhere in this
            // observer, so this dialog cannot send the same request again through it.
            binding.confirmButton.isEnabled = false
            binding.contentContainer.visibility = View.GONE

            AlertDialog.Builder(exchangePointsFragment.requireContext())
                .setTitle(exchangePointsFragment.getString(R.string.exchange_point_request_done_title))
                .setMessage(exchangePointsFragment.getString(R.string.exchange_point_request_done_message))
                .setPositiveButton("OK", ExchangePointsDialogListener(exchangePointsFragment, 1))
                .setCancelable(false)
                .show()

            // Request In-App Rating
            val dialog = ReviewManagerFactory.create(exchangePointsFragment.requireContext())
            // requestReviewFlow is asynchronous. The review is launched only from its completion
            // callback, and only when the request succeeded and the fragment is still at least
            // RESUMED, because requireActivity throws once the fragment is detached.
            val request = dialog.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful
                    && exchangePointsFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                    val flow = dialog.launchReviewFlow(
                        exchangePointsFragment.requireActivity(),
                        reviewInfo
                    )
                    // The launch result is ignored. The review flow's completion does not report
                    // whether the user left a review.
                    flow.addOnCompleteListener { }
                }
            }
        } else if (status is Status.Error) {
            binding.contentContainer.visibility = View.GONE
            // A 401 goes to the host MainActivity. Anything else shows the status message, or the
            // CommonHelpers fallback, in a plain dialog.
            if (status.errorCode != null
                && status.errorCode == 401
            ) {
                (exchangePointsFragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                val message = status.message
                    ?: CommonHelpers.getErrorMessage(
                        status,
                        exchangePointsFragment.requireContext(),
                        "requireContext().getString(status.resourceId)"
                    )

                AlertDialog.Builder(exchangePointsFragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK") { _, _ ->
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
