/*
 * Handles the status of submitting answers for one enquete. Success navigates to the result screen
 * with the enquete id, Error shows a non-cancelable dialog, and Loading or any status the other
 * branches do not match disables the fragment's next button. The binding is force-unwrapped, so
 * the fragment's view must exist when such a status arrives.
 */
package app.ui

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment
import app.click.DialogClickAction
import app.work.NavigationHelper

class EnqueteAnswerStatusHandler(
    private val fragment: EnqueteAnswerFragment,
    private val enqueteId: Long
) : (Status<*>) -> Unit {

    override fun invoke(status: Status<*>) {
        when {
            status is Status.Loading -> {
                val binding = fragment.binding!!
                val submitButton = binding.next as Button
                submitButton.isEnabled = false
            }
            status is Status.Success -> {
                // The enqueteId given at construction becomes the navigation argument, so each
                // handler is bound to one enquete.
                val directions = ActionEnqueteAnswerToResult(enqueteId)
                NavigationHelper.findNavController(fragment).navigate(directions)
            }
            status is Status.Error -> {
                var message = status.message
                if (message == null) {
                    // A null message falls back to the string for the error's resource id.
                    message = fragment.getString(status.resourceId)
                }
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK", DialogClickAction(fragment, 8))
                    .setCancelable(false)
                    .show()
            }
            else -> {
                val binding = fragment.binding!!
                val submitButton = binding.next as Button
                submitButton.isEnabled = false
            }
        }
    }
}
