/*
 * Drives the LINE Pay exchange screen from a request's Status. Loading and Refreshing show the
 * progress overlay. Success locks the exchange button, confirms with a non-cancelable dialog and
 * requests an in-app review, and Error hides the overlay and reports the failure. The dialog's OK
 * button is handled by ExchangeLinePayDialogListener, and a launched review flow reports
 * completion to ReviewFlowCompleteListener.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ExchangeLinePayFragment
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class ExchangeLinePayStateObserver(private val fragment: ExchangeLinePayFragment): (Status<*>) -> Unit {
    
    override fun invoke(status: Status<*>) {
        if (status == Status.Loading || status == Status.Refreshing) {
            fragment.binding!!.progressFrame.visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            // Disabling the button keeps the same exchange from being submitted again from this
            // screen after it succeeded.
            fragment.binding!!.exchangeButton.isEnabled = false
            fragment.binding!!.progressFrame.visibility = View.GONE
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.exchange_point_request_done_title)).apply {
                    setPositiveButton("OK", ExchangeLinePayDialogListener(fragment,1))
                    setCancelable(false)
                    show()
                }
            val reviewManager = ReviewManagerFactory.create(fragment.requireContext())
            val reviewInfoTask: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            // The review flow is launched only if the review info request succeeded; a failed
            // request is dropped without any message. The confirmation dialog is already showing
            // when this request starts.
            reviewInfoTask.addOnCompleteListener { task -> if (task.isSuccessful) reviewManager.launchReviewFlow(fragment.requireActivity(), task.result).addOnCompleteListener(ReviewFlowCompleteListener(1)) }
        } else if (status is Status.Error) {
            fragment.binding!!.progressFrame.visibility = View.GONE
            // A 401 goes to MainActivity's error dialog when the host is one; other codes show the
            // server message, or the resource string when the message is null.
            if (status.errorCode == 401) {
                (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
            } else {
                val message = status.message ?: fragment.requireContext()
                    .getString(status.resourceId)
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(message)
                    setPositiveButton("OK") { _, _ -> }
                    setCancelable(false)
                    show()
                }
            }
        }
    }
}
