package app.ui

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import app.work.NavigationHelper
import co.nordevik.mikoshi.model.data.UrlWithToken
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment

internal class LinkLaunchLambda(
        private val fragment: LinkCalTodoFragment,
        private val kind: Int
) : Function1<Any?, Unit> {


    override operator fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val url = it as String
                CustomTabsIntent.Builder().build().launchUrl(
                        fragment.requireContext(),
                        Uri.parse(url)
                )
            }
            else -> {
                val urlWithToken = it as UrlWithToken
                // Navigation happens only while the fragment is at least STARTED and inside
                // MainActivity, so an event that arrives after the screen stops is dropped.
                if (fragment.lifecycle.currentState
                                .isAtLeast(Lifecycle.State.STARTED)
                        && fragment.activity is MainActivity) {
                    val directions = LinkCalTodoToWebViewDirections(urlWithToken.url)
                    NavigationHelper.findNavController(fragment)
                            .navigate(directions)
                }
            }
        }
    }
}
