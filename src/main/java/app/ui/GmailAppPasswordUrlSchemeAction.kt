/*
 * Navigation directions to the URL scheme fragment that pass appPassword in the arguments Bundle
 * under the key "appPassword".
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

data class GmailAppPasswordUrlSchemeAction(val appPassword: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_GmailAppPasswordWebViewFragment_urlSchemeFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("appPassword", appPassword)
        }

    override fun toString(): String =
        "ActionGmailAppPasswordWebViewFragmentUrlSchemeFragment(appPassword=$appPassword)"
}
