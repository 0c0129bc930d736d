/*
 * Clicking the listened view checks the given RadioButton in the binding's radioGroup, which
 * unchecks its other buttons; either value of kind leads to the same call.
 */
package app.ui

import android.view.View
import android.widget.RadioButton
import app.databinding.FragmentEnqueteAnswerBinding

class EnqueteAnswerClickListener(
    private val binding: FragmentEnqueteAnswerBinding,
    private val button: RadioButton,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                binding.radioGroup.check(button.id)
            }
            else -> {
                binding.radioGroup.check(button.id)
            }
        }
    }
}
