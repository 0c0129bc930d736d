/*
 * Handles dialog button presses on the SMS linkage screen, chosen by the action code. Codes 0 and
 * 1 each pop the back stack once. Any other code navigates to SMS verification with the typed
 * phone number. That navigation happens only while the fragment is at least STARTED and is hosted
 * in MainActivity.
 */
package app.ui

import android.content.DialogInterface
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.SmsLinkageFragment
import app.work.NavigationHelper

class SmsLinkageDialogListener(
    private val fragment: SmsLinkageFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            0 -> {
                NavigationHelper.findNavController(fragment).popBackStack()
            }
            1 -> {
                NavigationHelper.findNavController(fragment).popBackStack()
            }
            else -> {
                val lifecycle = fragment.lifecycle
                // When the fragment's lifecycle is below STARTED, for example after it has been
                // stopped, the press is ignored.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        val binding = fragment.binding!!
                        // The number is passed exactly as typed; no trimming or validation happens
                        // here.
                        val text = (binding.editTextPhoneNumber as EditText).text.toString()
                        val navDirections = ActionSmsLinkageToSmsVerification(text)
                        try {
                            // navigate throws IllegalArgumentException when the current
                            // destination has no such action, for example after navigation has
                            // already left this screen. The exception is caught and printed, and
                            // the press does nothing.
                            NavigationHelper.findNavController(fragment).navigate(navDirections)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
