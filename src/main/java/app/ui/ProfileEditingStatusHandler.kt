/*
 * Handles the status of the registration request on the profile-editing screen. On success it
 * hides the progress frame, records the completed registration as three analytics events, then
 * moves to the campaign screen when the fragment is STARTED and hosted by MainActivity. On error
 * it hides the frame, forwards a 401 to MainActivity and shows any other error in a non-cancelable
 * dialog. A null status matches no branch.
 */
package app.ui

import android.app.Application
import android.view.View

import androidx.lifecycle.Lifecycle

import androidx.navigation.ActionOnlyNavDirections

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment

import com.appsflyer.AppsFlyerLib

import com.mbridge.msdk.video.signal.communication.CommonHelpers

import androidx.appcompat.app.AlertDialog

import app.databinding.ProfileEditingBinding

import analytics.AnalyticsLogger


import app.work.NavigationHelper

import java.net.HttpURLConnection

class ProfileEditingStatusHandler(
		private val binding: ProfileEditingBinding,
		private val fragment: ProfileEditingFragment
): (Status<*>?) -> Unit {

	override fun invoke(status: Status<*>?) {
		if (status == Status.Loading || status == Status.Refreshing) {
			// ローディング表示
			binding.progressFrame.visibility = View.VISIBLE
		} else if (status is Status.Success) {
			// サインアップ完了

			binding.progressFrame.visibility = View.GONE

			val registerViewModel = fragment.viewModel
			val registerParams = mapOf("af_registration_method" to "Email")
			// All three events are sent before the lifecycle check, so they are logged even when
			// the navigation below is skipped.
			AppsFlyerLib.getInstance().logEvent(registerViewModel.getApplication<Application>(), "af_complete_registration", registerParams)

			// AppsFlyer カスタムEvent の計測
			val viewModel = fragment.viewModel
			val preferences = viewModel.userRepository
			val installParams = mapOf(
					"user_id" to preferences.userId,
					"af_media_source" to preferences.mediaSource,
					"af_campaign" to preferences.campaign,
					"action_name" to "complete_registration"
			)
			AnalyticsLogger.logEvent(viewModel.getApplication<Application>(), "install_source", installParams)
			// Same user id, media source and campaign as install_source, sent to AppsFlyer with
			// each key prefixed mikoshi_ and the action under mikoshi_af_user_action.
			val mikoshiInstallParams = mapOf(
					"mikoshi_user_id" to preferences.userId,
					"mikoshi_af_media_source" to preferences.mediaSource,
					"mikoshi_af_campaign" to preferences.campaign,
					"mikoshi_af_user_action" to "complete_registration"
			)
			AppsFlyerLib.getInstance().logEvent(viewModel.getApplication<Application>(), "mikoshi_install_source", mikoshiInstallParams)

			if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
					&& fragment.activity is MainActivity) {
				val action = ActionOnlyNavDirections(R.id.action_profileEditingFragment_to_navigation_campaign)
				// An IllegalArgumentException from navigate, thrown when the action does not start
				// from the current destination, is printed and the screen stays.
				try {
					NavigationHelper.findNavController(fragment).navigate(action)
				} catch (e: IllegalArgumentException) {
					e.printStackTrace()
				}
			}
		} else if (status is Status.Error) {
			binding.progressFrame.visibility = View.GONE
			val errorCode = status.errorCode
			if (errorCode != null && errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// 認証エラーのハンドリング
				(fragment.activity as? MainActivity)?.showErrorDialog(status.message)
			} else {
				val errorMsg = status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(it.resourceId)")
				val builder = AlertDialog.Builder(fragment.requireContext())
				builder.setMessage(errorMsg)
				// The button text comes from R.string.app_ok rather than a literal, with 16 as the
				// callback code.
				CommonHelpers.attachCallback(16, builder, fragment.getString(R.string.app_ok))
				builder.setCancelable(false)
				builder.show()
			}
		}
	}
}
