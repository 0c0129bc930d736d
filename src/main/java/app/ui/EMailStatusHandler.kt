/*
 * Reacts to each connection Status by toggling the progress view and, on success, routing by the
 * concrete AuthResponse type. An OAuth URL opens in a Custom Tab, a URL with token goes to the
 * in-app web view, and a Gmail IMAP result goes to the app-password screen. Errors are shown in a
 * dialog, except code 401, which is handed to the hosting MainActivity. The handler implements
 * (Status) -> Unit, so it can be passed wherever such an observer is expected. It keeps no state
 * beyond the binding and fragment it reads.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.databinding.EMailCommunicationBinding
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AuthResponse
import co.nordevik.mikoshi.model.data.GmailIMAP
import co.nordevik.mikoshi.model.data.OAuthResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UrlWithToken
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EMailCommunicationFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

/**
 * Status updates on the e-mail connection
 * @property binding The binding of the fragment
 * @property fragment The fragment that hosts this handler
 */
class EMailStatusHandler(
    val binding: EMailCommunicationBinding,
    val fragment: EMailCommunicationFragment
) : Function1<Status<*>, Unit> {
    override operator fun invoke(status: Status<*>) {
        // Both Loading and Refreshing only show the spinner; a Status that is neither loading,
        // Success nor Error leaves the view untouched.
        val loading = status == Status.Loading || status == Status.Refreshing
        if (loading) {
            binding.progress.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            binding.progress.visibility = View.GONE
            // A Success carrying null, or an AuthResponse of an unlisted type, falls through every
            // branch below, so only the spinner is hidden.
            val authResponse = status.data as AuthResponse?
            if (authResponse is OAuthResponse) {
                try {
                    val builder = CustomTabsIntent.Builder()
                    val authIntent = builder.build()
                    authIntent.launchUrl(fragment.requireContext(), Uri.parse(authResponse.url))
                } catch (e: ActivityNotFoundException) {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(R.string.auth_enable_chrome)
                    builder.setPositiveButton("OK", ConstantReadClickListener(28))
                    builder.setCancelable(false)
                    builder.show()
                }
            } else if (authResponse is UrlWithToken) {
                val started = Lifecycle.State.STARTED
                // Navigation is skipped, not deferred, when the fragment is below STARTED, so a
                // result arriving while the screen is in the background is dropped by this
                // handler.
                if (fragment.lifecycle.currentState.isAtLeast(started)) {
                    if (fragment.activity is MainActivity) {
                        val url = authResponse.url
                        val uriAction = EMailCommunicationToWebViewDirections(url)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(uriAction)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (authResponse is GmailIMAP) {
                val started = Lifecycle.State.STARTED
                if (fragment.lifecycle.currentState.isAtLeast(started)) {
                    if (fragment.activity is MainActivity) {
                        val actionId = R.id.action_EMailCommunicationFragment_to_GmailAppPasswordStartFragment
                        val action = ActionOnlyNavDirections(actionId)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(action)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (status is Status.Error) {
            binding.progress.visibility = View.GONE
            val authResponse: Status.Error = status
            val code = authResponse.errorCode
            // Equivalent to code != 401: a missing code is treated like any other non-401 error.
            if (code == null || code != 401) {
                var message = authResponse.message
                // Falls back to a message built from the error itself when the error carries no
                // message text.
                if (message == null) {
                    message = CommonHelpers.getErrorMessage(authResponse, fragment.requireContext(), "requireContext().getStri\u2026(authResponse.resourceId)")
                }
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage(message)
                CommonHelpers.attachCallback(29, builder, "OK")
                builder.setCancelable(false)
                builder.show()
            } else {
                // A 401 is shown by the activity instead; when the host is not a MainActivity,
                // nothing is displayed.
                val activity = fragment.activity
                var mainActivity: MainActivity? = null
                if (activity is MainActivity) {
                    mainActivity = activity
                }
                mainActivity?.showErrorDialog(authResponse.message)
            }
        }
    }
}
