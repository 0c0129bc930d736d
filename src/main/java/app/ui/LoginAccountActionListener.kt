/*
 * Handles the login account screen's buttons, with the behaviour chosen by the action code given
 * at construction. Logout and deletion each open a non-cancellable confirmation dialog whose
 * positive button hands off to LoginAccountClickListener, while password change navigates
 * directly.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.LoginAccountFragment

class LoginAccountActionListener(val fragment: LoginAccountFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0: logout, 1: change password, anything else: delete account
        when(action) {
            0 -> {
                // This is the logout confirmation; it cannot be dismissed by back or outside taps,
                // so one of its two buttons must be pressed.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.login_account_logout_message))
                    .setPositiveButton(
                        fragment.requireContext().getString(R.string.login_account_logout),
                        LoginAccountClickListener(fragment, 0)
                    )
                    .setNegativeButton(
                        fragment.requireContext().getString(R.string.app_cancel),
                        FragmentDismissClickListener(27)
                    )
                    .setCancelable(false)
                    .show()
            }
            1 -> {
                // Navigation runs only while the fragment is at least started and hosted by
                // MainActivity; otherwise the click does nothing.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                    val navDirection = ActionOnlyNavDirections(R.id.action_login_account_to_change_password)
                    try {
                        NavHostFragment.findNavController(fragment)
                            .navigate(navDirection)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // Any action code other than 0 and 1 opens this delete confirmation, which passes
                // 1, not the action code, to LoginAccountClickListener.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.login_account_delete_message))
                    .setPositiveButton(
                        fragment.requireContext().getString(R.string.app_delete),
                        LoginAccountClickListener(fragment, 1)
                    )
                    .setNegativeButton(
                        fragment.requireContext().getString(R.string.app_cancel),
                        FragmentDismissClickListener(28)
                    )
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
