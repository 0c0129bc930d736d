/*
 * Handles a button press in a dialog on the URL-scheme screen, choosing the action from actionId,
 * fixed at construction. actionId 1 navigates to the settings screen; 0 and every other value
 * launch handleUrlScheme in the view model's scope.
 */
package app.ui

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment
import kotlinx.coroutines.launch

class UrlSchemeDialogClickListener(val fragment: UrlSchemeFragment, val actionId: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(actionId) {
            1 -> {
                val directions = ActionOnlyNavDirections(R.id.action_urlSchemeFragment_to_SettingFragment)
                // Navigate only while the fragment is at least started and hosted by MainActivity
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                    && fragment.activity is MainActivity) {
                    // navigate throws IllegalArgumentException when the action is unknown from the
                    // current destination, for example after navigation has already happened; that
                    // is caught and logged.
                    try {
                        fragment.findNavController().navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.handleUrlScheme() }
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.handleUrlScheme() }
            }
        }
    }
}
