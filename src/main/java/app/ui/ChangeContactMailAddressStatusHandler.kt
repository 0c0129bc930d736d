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

import databinding.LinkMailAddressBinding



import app.viewmodel.AccountsLoadCoroutine

import java.net.HttpURLConnection

class ChangeContactMailAddressStatusHandler(
		private val binding: LinkMailAddressBinding,
		private val fragment: ChangeContactMailAddressSelectFragment
) : (Status<*>) -> Unit {

	override fun invoke(status: Status<*>) {
		// The progress frame is hidden only on error; success leaves it visible while the account
		// load runs.
		if (status == Status.Loading || status == Status.Refreshing) {
			// ローディング表示
			(binding.progressFrame as FrameLayout).visibility = View.VISIBLE
		} else if (status is Status.Success) {
			// ViewModel のスコープでコルーチンを起動する
			val viewModel = fragment.viewModel
			// Success does not show a dialog here; it only starts AccountsLoadCoroutine in the
			// ViewModel scope.
			viewModel.viewModelScope.launch { AccountsLoadCoroutine(viewModel)() }
		} else if (status is Status.Error) {
			(binding.progressFrame as FrameLayout).visibility = View.GONE
			val errorCode = status.errorCode
			// A 401 is shown by MainActivity; if the fragment is attached to any other activity,
			// nothing is shown.
			if (errorCode != null && errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// 認証エラーのハンドリング
				(fragment.activity as? MainActivity)?.showErrorDialog(status.message)
			} else {
				// When status has no message, the text comes from b_2.d.
				val errorMsg = status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")
				val builder = AlertDialog.Builder(fragment.requireContext())
				builder.setMessage(errorMsg)
				CommonHelpers.attachCallback(23, builder, "OK")
				// The dialog can only be closed with its button.
				builder.setCancelable(false)
				builder.show()
			}
		}
	}
}
