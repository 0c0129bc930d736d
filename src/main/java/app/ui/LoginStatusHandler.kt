/*
 * Drives the login screen from the login request status. Loading shows the progress overlay;
 * success hides it, navigates on and clears the password field; an error hides it and shows a
 * non-cancelable dialog whose OK button is bound to DialogClickAction code 10. No 401 case is
 * split out, so every error goes to that dialog.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UserResponse
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LoginFragment

import com.google.android.material.textfield.TextInputEditText

import com.mbridge.msdk.video.signal.communication.CommonHelpers

import app.click.DialogClickAction

import app.work.NavigationHelper

import androidx.appcompat.app.AlertDialog

class LoginStatusHandler(
		private val fragment: LoginFragment

) : (Status<*>) -> Unit {

	override fun invoke(status: Status<*>) {
		if (status == Status.Loading || status == Status.Refreshing) {
			// ローディング画面表示
			(fragment.binding!!.progress as FrameLayout).visibility = View.VISIBLE

		} else if (status is Status.Success) {
			// ローディング画面非表示
			(fragment.binding!!.progress as FrameLayout).visibility = View.GONE

			// Navigation only happens when the fragment is at least STARTED and hosted by
			// MainActivity; otherwise the screen stays, but the password is still cleared.
			if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
					&& fragment.activity is MainActivity) {
				// status.data is cast to UserResponse, throwing ClassCastException for other
				// payloads; step "login_id_registered" goes to provider selection without
				// arguments, any other step passes the whole response on.
				val action: NavDirections = if ((status.data as UserResponse).user.step == "login_id_registered") {
					// プロバイダー選択画面遷移アクション
					ActionOnlyNavDirections(R.id.action_loginFragment_to_providerSelectionFragment)
				} else {
					// ユーザー登録画面へ遷移アクション
					val userResponse = status.data as UserResponse
					LoginToVerificationDirections(userResponse)
				}
				// navigate throws IllegalArgumentException when the action does not start from the
				// current destination; it is printed and skipped.
				try {
					NavigationHelper.findNavController(fragment).navigate(action)
				} catch (e: IllegalArgumentException) {
					e.printStackTrace()
				}
			}

			(fragment.binding!!.passwordInput as TextInputEditText).setText("")

		} else if (status is Status.Error) {
			// ローディング画面非表示
			(fragment.binding!!.progress as FrameLayout).visibility = View.GONE

			// 異常系
			val errorMsg = status.message ?: CommonHelpers.getErrorMessage(
					status,
					fragment.requireContext(),
					"requireContext().getString(status.resourceId)"
			)
			val builder = AlertDialog.Builder(fragment.requireContext())
			builder.setMessage(errorMsg)
			builder.setPositiveButton("OK", DialogClickAction(fragment, 10))
			builder.setCancelable(false)
			builder.show()
		}
	}
}
