/*
 * Turns the loading state of the two contact-mail screens into UI: a progress overlay while
 * loading, a follow-up step on success, and a dialog on error. Both handlers are functions of a
 * nullable Status, so they fit where an observer lambda is expected; a null status matches no
 * branch and changes nothing. An HTTP 401 error goes to MainActivity's showErrorDialog instead,
 * and is dropped when the fragment's activity is not a MainActivity.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.view.View
import android.widget.FrameLayout

import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressSelectFragment

import com.mbridge.msdk.video.signal.communication.CommonHelpers

import androidx.appcompat.app.AlertDialog

import app.databinding.FragmentChangeContactMailAddressSelectBinding
import app.databinding.FragmentChangeContactMailAddressPasscodeBinding
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment



import app.viewmodel.AccountsLoadCoroutine

import java.net.HttpURLConnection

class ChangeContactMailAddressStatusHandler(
		private val binding: FragmentChangeContactMailAddressSelectBinding,
		private val fragment: ChangeContactMailAddressSelectFragment
): (Status<*>?) -> Unit {

	override fun invoke(status: Status<*>?) {
		if (status == Status.Loading || status == Status.Refreshing) {
			// ローディング表示
			(binding.progress as FrameLayout).visibility = View.VISIBLE
		} else if (status is Status.Success) {
			// ViewModel のスコープでコルーチンを起動する
			val viewModel = fragment.viewModel
			// The coroutine runs in viewModelScope, so it is cancelled when that ViewModel is
			// cleared.
			viewModel.viewModelScope.launch { AccountsLoadCoroutine(viewModel)() }
		} else if (status is Status.Error) {
			(binding.progress as FrameLayout).visibility = View.GONE
			val errorCode = status.errorCode
			if (errorCode != null && errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// 認証エラーのハンドリング
				(fragment.activity as? MainActivity)?.showErrorDialog(status.message)
			} else {
				// When status has no message, the text comes from CommonHelpers.getErrorMessage.
				val errorMsg = status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")
				val builder = AlertDialog.Builder(fragment.requireContext())
				builder.setMessage(errorMsg)
				// The code 23 and the button text go to CommonHelpers.attachCallback;
				// setCancelable(false) below keeps back press and outside taps from dismissing the
				// dialog.
				CommonHelpers.attachCallback(23, builder, "OK")
				builder.setCancelable(false)
				builder.show()
			}
		}
	}
}

/**
 * Resend status of the contact-mail passcode screen.
 * progress is cast to FrameLayout, which throws if the layout declares any other view type
 * there.
 */
class ChangeContactResendStatusHandler(
	private val binding: FragmentChangeContactMailAddressPasscodeBinding,
	private val fragment: ChangeContactMailAddressPasscodeFragment
): (Status<*>?) -> Unit {

	override fun invoke(status: Status<*>?) {
		when {
			status is Status.Loading || status is Status.Refreshing -> {
				(binding.progress as FrameLayout).setVisibility(View.VISIBLE)
			}
			status is Status.Success -> {
				(binding.progress as FrameLayout).setVisibility(View.GONE)
				// Success always shows this fixed message with an empty title, its OK listener
				// built from code 19.
				AlertDialog.Builder(fragment.requireContext()).setTitle("")
					.setMessage("認証コードを再送信しました")
					.setPositiveButton("OK", ConstantReadClickListener(19))
					.setCancelable(false)
					.show()
			}
			status is Status.Error -> {
				(binding.progress as FrameLayout).setVisibility(View.GONE)
				// 401 is handed to the activity, other errors are shown here
				if (status.errorCode == 401) {
					(fragment.activity as? MainActivity)?.showErrorDialog(status.message)
				} else {
					// Unlike the select screen, the fallback text is read straight from
					// status.resourceId, not through CommonHelpers.
					AlertDialog.Builder(fragment.requireContext())
						.setMessage(status.message ?: fragment.requireContext().getString(status.resourceId))
						.setPositiveButton("OK", ConstantReadClickListener(20))
						.setCancelable(false)
						.show()
				}
			}
		}
	}
}
