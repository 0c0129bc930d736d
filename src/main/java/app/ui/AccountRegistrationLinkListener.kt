package app.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AccountRegistrationFragment

/**
 * Account registration's links: kind 0 opens the terms, any other kind the privacy policy, in the in-app web view.
 */
class AccountRegistrationLinkListener(
    private val fragment: AccountRegistrationFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val url = if (kind == 0) "https://app.example/terms/" else "https://app.example/privacy/"
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
            try {
                NavHostFragment.findNavController(fragment).navigate(ActionAccountRegistrationToWebView(url))
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            }
        }
    }
}
