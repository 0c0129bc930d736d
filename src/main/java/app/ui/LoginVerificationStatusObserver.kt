/*
 * Reacts to verification statuses on the login verification screen. Success data is a String
 * naming the outcome, and it is mapped to a navigation action. A known outcome opens a
 * non-cancelable dialog whose OK button navigates through DialogButtonClickListener, and the
 * campaign outcome also starts a schedule accounts fetch. Every Success clears the code input. An
 * Error hides the progress bar and shows an alert.
 */
package app.ui

import app.viewmodel.fetchScheduleAccounts2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment
import app.click.DialogClickAction
import app.databinding.VerifyEmailBinding
import androidx.appcompat.app.AlertDialog

class LoginVerificationStatusObserver(
    private val binding: VerifyEmailBinding,
    private val fragment: LoginVerificationFragment
) : (Status<*>) -> Unit {
    override fun invoke(value: Status<*>) {
        val status = value as Status<*>?
        val directions: ActionOnlyNavDirections?
        if (status == Status.Loading || status == Status.Refreshing) {
            binding.progressBar.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            binding.progressBar.visibility = View.GONE
            // If the data is null or not a String, this cast throws.
            val data = status.data as String
            when (data) {
                "register_completed" -> {
                    directions = ActionOnlyNavDirections(R.id.action_loginVerificationFragment_to_navigation_campaign)
                }
                "email_registered" -> {
                    directions = ActionOnlyNavDirections(R.id.action_loginVerificationFragment_to_profileEditingFragment)
                }
                "login_id_registered" -> {
                    directions = ActionOnlyNavDirections(R.id.action_loginVerificationFragment_to_providerSelectionFragment)
                }
                else -> {
                    // An unknown outcome leaves directions null, so no dialog appears and no
                    // navigation happens, but the code input is still cleared below.
                    directions = null
                }
            }
            if (directions != null) {
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage("ログインに成功しました。")
                builder.setPositiveButton("OK", DialogButtonClickListener(4, fragment, directions))
                builder.setCancelable(false)
                builder.show()
                // ActionOnlyNavDirections compares its action id and arguments for equality, so
                // this match holds only when the "register_completed" branch was taken.
                val navigationDirections = ActionOnlyNavDirections(R.id.action_loginVerificationFragment_to_navigation_campaign)
                if (directions == navigationDirections) {
                    val scheduleViewModel = fragment.viewModel
                    // The fetch is launched as soon as the dialog is shown, not when OK is
                    // pressed, so it runs while the dialog is still open.
                    scheduleViewModel.viewModelScope.launch { scheduleViewModel.fetchScheduleAccounts2() }
                }
            }
            binding.codeInput.setText("")
        } else if (status is Status.Error) {
            // The error branch reaches the progress bar through fragment.binding rather than the
            // constructor binding; the !! throws if the fragment's binding is null.
            val checkNotNull = fragment.binding!!
            checkNotNull.progressBar.visibility = View.GONE
            val message = status.message
                ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext()).apply {
                setMessage(message)
                // The OK button of the error alert is handled by DialogClickAction with code 12,
                // which is given the screen binding.
                setPositiveButton("OK", DialogClickAction(binding, 12))
                setCancelable(false)
                show()
            }
        }
    }
}
