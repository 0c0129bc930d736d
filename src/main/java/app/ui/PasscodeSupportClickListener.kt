/*
 * One listener class serves two buttons on the passcode screen. When kind is 0 it requests the
 * passcode status again, and for any other value it navigates to support, but only while the
 * fragment is started inside MainActivity.
 */
package app.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.loadPasscodeStatus
import androidx.lifecycle.Lifecycle
import app.work.NavigationHelper
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment

class PasscodeSupportClickListener(
    val fragment: ChangeContactMailAddressPasscodeFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> resendPasscode()
            else -> openSupport()
        }
    }

    private fun resendPasscode() {
        val viewModel = fragment.viewModel
        // The account id is force-unwrapped, so a missing id throws here before any request
        // starts.
        val accountId = fragment.accountViewModelLazy.value.account.id!!
        // Running in viewModelScope keeps the request alive across view recreation and cancels it
        // when the view model is cleared.
        viewModel.viewModelScope.launch { loadPasscodeStatus(viewModel, accountId) }
    }

    private fun openSupport() {
        // Navigation only happens while the fragment is at least STARTED and in MainActivity.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            && fragment.activity is MainActivity
        ) {
            // An action that isn't reachable from the current destination throws
            // IllegalArgumentException, which is printed instead of crashing.
            try {
                NavigationHelper.findNavController(fragment).navigate(ChangeContactPasscodeToWebViewDirections())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
}
