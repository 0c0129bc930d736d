/*
 * Function object for the profile editing screen, where kind picks the behavior. Kind 0 receives
 * an OnBackPressedCallback and shows a confirm dialog that cannot be canceled. Any other kind
 * navigates to the walkthrough, but only when the fragment is started and hosted by MainActivity.
 * Both paths return Unit.
 */
package app.ui

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.appcompat.app.AlertDialog
import app.work.NavigationHelper
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment
import kotlin.jvm.internal.Lambda

class ProfileEditingCallback(
    val fragment: ProfileEditingFragment,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val callback = p1 as OnBackPressedCallback
                // The dialog's OK button is handled by ProfileEditingClickListener2 with action 2,
                // and its Cancel button by NoOpDialogClickListener(15). Because
                // setCancelable(false) is set, one of these two buttons must close it.
                val builder = AlertDialog.Builder(fragment.requireContext()).setTitle("")
                builder.setMessage(fragment.getString(co.nordevik.mikoshi.R.string.app_top))
                builder.setPositiveButton(fragment.getString(co.nordevik.mikoshi.R.string.app_ok), ProfileEditingClickListener2(fragment, 2))
                builder.setNegativeButton(fragment.getString(co.nordevik.mikoshi.R.string.app_cancel_en), NoOpDialogClickListener(15))
                builder.setCancelable(false)
                builder.show()
                return Unit
            }
            else -> {
                val signal = p1 as Void?
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                    val actionOnlyNavDirections = ActionOnlyNavDirections(co.nordevik.mikoshi.R.id.action_profileEditingFragment_to_walkThroughFragment)
                    try {
                        val controller = NavigationHelper.findNavController(fragment)
                        controller.navigate(actionOnlyNavDirections)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
                return Unit
            }
        }
    }
}
