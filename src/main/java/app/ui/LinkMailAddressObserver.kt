/*
 * Handles one result value on the link mail address screen. The mode, fixed at construction,
 * decides how the value is read. Mode 0 casts it to a URL string and opens it in a Custom Tab.
 * Mode 1 casts it to UrlWithToken and navigates to a web view with its url. Any other mode casts
 * it to Boolean and, when it is true, moves on to the Gmail app password start screen. A value of
 * the wrong type throws ClassCastException.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.UrlWithToken
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment

class LinkMailAddressObserver(private val fragment: LinkMailAddressFragment, private val mode: Int): Function1<Any, Unit> {
    override fun invoke(result: Any){
        when(mode) {
            0 -> {
                val result = result as String
                try {
                    CustomTabsIntent.Builder().build().launchUrl(fragment.requireContext(), Uri.parse(result))
                } catch (e: ActivityNotFoundException) {
                    val alert = AlertDialog.Builder(fragment.requireContext())
                    alert.setMessage(R.string.auth_enable_chrome)
                    alert.setPositiveButton("OK", FragmentDismissClickListener(26))
                    alert.setCancelable(false)
                    alert.show()
                }
            }
            1 -> {
                val result = result as UrlWithToken
                // As in the other modes, navigation needs the fragment to be at least STARTED and
                // hosted by MainActivity, and an IllegalArgumentException from navigate is only
                // printed.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity){
                    val event2 = LinkMailAddressToWebViewDirections(result.url)
                    try {
                        val event1 = NavigationHelper.getNavController(fragment)
                        event1.navigate(event2)
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        illegalArgumentException.printStackTrace()
                    }
                }
            }
            else -> {
                val result = result as Boolean
                // A false value does nothing, so a false value coming back here after the reset
                // below causes no further action.
                if(result){
                    // Reset the flag so the navigation is not repeated
                    fragment.viewModel.reauthStatus.setValue(false)
                    // The flag is cleared before this check, so when the screen is not STARTED the
                    // navigation is dropped and not retried.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity){
                        val event2 = ActionOnlyNavDirections(R.id.action_LinkMailAddressFragment_to_GmailAppPasswordStartFragment)
                        try {
                            val event1 = NavigationHelper.getNavController(fragment)
                            event1.navigate(event2)
                        } catch (illegalArgumentException: IllegalArgumentException) {
                            illegalArgumentException.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
