/*
 * Reacts to the status of a point-exchange request. Loading shows the progress frame; success
 * disables the exchange button, shows a completion dialog and asks Google Play for its in-app
 * review flow; an error hides the frame and either forwards a 401 to MainActivity or shows a
 * non-cancelable message dialog. Every branch reads fragment.binding with !!, so a status arriving
 * while binding is null throws.
 */
package app.ui

import android.view.View

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ExchangeGPointFragment

import com.mbridge.msdk.video.signal.communication.CommonHelpers

import androidx.appcompat.app.AlertDialog

import com.google.android.play.core.review.ReviewManagerFactory


import java.net.HttpURLConnection

class ExchangeGPointStatusHandler(
		private val fragment: ExchangeGPointFragment
) : (Status<*>) -> Unit {

	override fun invoke(status: Status<*>) {
		if (status == Status.Loading || status == Status.Refreshing) {
			// ローディング表示
			fragment.binding!!.progressFrame.visibility = View.VISIBLE
		} else if (status is Status.Success) {
			// The button stays disabled after success, so the request cannot be sent again from
			// this view.
			fragment.binding!!.exchangeButton.isEnabled = false
			fragment.binding!!.progressFrame.visibility = View.GONE
			val dialog = AlertDialog.Builder(fragment.requireContext())
					.setTitle(fragment.getString(R.string.exchange_point_request_done_title))
			dialog.setPositiveButton("OK", ExchangeGPointClickListener(fragment, 1))
			dialog.setCancelable(false)
			dialog.show()

			// APIコール直後にレビューフローを要求する
			val reviewManager = ReviewManagerFactory.create(fragment.requireContext())
			val request = reviewManager.requestReviewFlow()
			// The review flow starts as soon as the request task completes, separate from the
			// dialog; a failed request is ignored and nothing is shown.
			request.addOnCompleteListener { task -> if (task.isSuccessful) reviewManager.launchReviewFlow(fragment.requireActivity(), task.result).addOnCompleteListener(ReviewFlowCompleteListener(0)) }
		} else if (status is Status.Error) {
			fragment.binding!!.progressFrame.visibility = View.GONE
			val errorCode = status.errorCode
			if (errorCode != null && errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// 認証エラーのハンドリング
				(fragment.activity as? MainActivity)?.showErrorDialog(status.message)
			} else {
				val errorMsg = status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")
				val builder = AlertDialog.Builder(fragment.requireContext())
				builder.setMessage(errorMsg)
				CommonHelpers.attachCallback(6, builder, "OK")
				builder.setCancelable(false)
				builder.show()
			}
		}
	}
}
