/*
 * Reacts to each status the auth-provider screen observes. Loading or refreshing shows the
 * progress bar, and success or error hides it before acting. A successful OAuthResponse opens its
 * url in a Custom Tab, a UrlWithToken navigates to the web-view destination, and GmailIMAP
 * navigates to the app-password start screen. Errors with code 401 go to MainActivity's error
 * dialog, and any other error goes to a plain alert.
 */
package app.ui

import android.net.Uri
import android.content.ActivityNotFoundException
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.databinding.AuthProviderBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AuthResponse
import co.nordevik.mikoshi.model.data.GmailIMAP
import co.nordevik.mikoshi.model.data.OAuthResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UrlWithToken
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AuthProviderFragment

class AuthProviderStatusObserver(
    private val binding: AuthProviderBinding,
    private val fragment: AuthProviderFragment,
) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        when (status) {
            is Status.Loading, is Status.Refreshing -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            is Status.Success<*> -> {
                binding.progressBar.visibility = View.GONE
                // The payload is cast to a nullable AuthResponse, so a null payload reaches the
                // empty else branch, while a payload of another type throws ClassCastException
                // here.
                val data = status.data as AuthResponse?
                when (data) {
                    is OAuthResponse -> {
                        // launchUrl throws ActivityNotFoundException when no app can open the url;
                        // the alert then shows auth_enable_chrome and can be closed only through
                        // OK.
                        try {
                            CustomTabsIntent.Builder()
                                .build().launchUrl(
                                    fragment.requireContext(), Uri.parse(data.url)
                                )
                        } catch (e: ActivityNotFoundException) {
                            AlertDialog.Builder(fragment.requireContext()).apply {
                                setMessage(R.string.auth_enable_chrome)
                                setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                setCancelable(false)
                            }.show()
                        }
                    }

                    is UrlWithToken -> {
                        // Navigation runs only while the fragment is at least STARTED and hosted
                        // by MainActivity, so a status delivered in any other state is dropped.
                        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                            val url = data.url
                            val action = AuthProviderToWebViewAction(url)
                            try {
                                // navigate throws IllegalArgumentException when the action is
                                // unknown from the current destination, for example when a second
                                // success arrives after the first already navigated away; the
                                // exception is only printed.
                                fragment.findNavController().navigate(action)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    is GmailIMAP -> {
                        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                            val action =
                            ActionOnlyNavDirections(R.id.action_AuthProviderFragment_to_GmailAppPasswordStartFragment)
                           try {
                                fragment.findNavController().navigate(action)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Null data, or another AuthResponse, only hid the progress bar above.
                    else -> {}
                }
            }

            is Status.Error -> {
                // This reads the fragment's binding, not the one passed in, and the !! throws if
                // that binding is null.
                val binding = fragment.binding!!
                binding.progressBar.visibility = View.GONE
                if (status.errorCode != null && status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // A null message falls back to the string resource in resourceId.
                    val errorMessage = status.message
                        ?: fragment.requireContext().getString(status.resourceId)
                    AlertDialog.Builder(fragment.requireContext()).apply {
                        setMessage(errorMessage)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        setCancelable(false)
                    }.show()
                }
            }
        }
    }
}
