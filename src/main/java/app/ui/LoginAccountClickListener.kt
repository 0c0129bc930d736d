/*
 * Dialog button listener for the login account screen whose behavior is chosen by the action code
 * given at construction. Codes 0 and 1 launch work in the fragment's view model scope, so that
 * work is tied to the view model's lifetime rather than the dialog's. Every other code navigates
 * to the walkthrough screen. The dialog and which arguments are ignored.
 */
package app.ui

import kotlinx.coroutines.launch
import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.work.NavigationHelper
import app.viewmodel.SubmitRequest
import app.viewmodel.LoadStatusAction
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LoginAccountFragment

class LoginAccountClickListener(
    private val fragment: LoginAccountFragment,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val viewModel = fragment.viewModel
                // The request runs in viewModelScope and keeps going after the dialog closes,
                // until the view model is cleared.
                viewModel.viewModelScope.launch { SubmitRequest(viewModel).run() }
            }
            1 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { LoadStatusAction(viewModel)() }
            }
            // Navigate only while the fragment is visible and hosted by MainActivity
            2 -> if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                && fragment.activity is MainActivity) {
                // navigate throws IllegalArgumentException when the action cannot be found from
                // the current destination; the exception is printed and the click is dropped.
                try {
                    NavigationHelper.findNavController(fragment)
                        .navigate(ActionOnlyNavDirections(R.id.action_LoginAccountFragment_to_walkThroughFragment))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            else -> if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                && fragment.activity is MainActivity) {
                try {
                    NavigationHelper.findNavController(fragment)
                        .navigate(ActionOnlyNavDirections(R.id.action_LoginAccountFragment_to_walkThroughFragment))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
