/*
 * Acts as a one-argument function for the provider selection screen and ignores its argument.
 * Variant 0 asks for confirmation in a dialog whose OK runs DialogClickAction with code 14 and
 * whose Cancel uses NoOpDialogClickListener with code 22. Other variants navigate only while the
 * fragment is at least STARTED and hosted in MainActivity, and a navigation
 * IllegalArgumentException is printed and dropped.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.click.DialogClickAction
import androidx.appcompat.app.AlertDialog
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ProviderSelectionFragment

// Variant 0 handles the back press callback, any other variant opens the walkthrough.
class ProviderSelectionCallback(
    private val fragment: ProviderSelectionFragment,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val builder = AlertDialog.Builder(fragment.requireContext()).setTitle("")
                builder.setMessage("\u30c8\u30c3\u30d7\u306b\u623b\u308a\u307e\u3059\u3002")
                builder.setPositiveButton("OK", DialogClickAction(fragment, 14))
                builder.setNegativeButton("Cancel", NoOpDialogClickListener(22))
                // Because the dialog is not cancelable, it only closes through OK or Cancel.
                builder.setCancelable(false)
                builder.show()
            }

            else -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    fragment.activity is MainActivity
                ) {
                    // ActionOnlyNavDirections carries just the action ID, with no arguments.
                    val directions = ActionOnlyNavDirections(R.id.action_providerSelectionFragment_to_walkThroughFragment)
                    try {
                        NavigationHelper.findNavController(fragment).navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
