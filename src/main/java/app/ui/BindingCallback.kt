package app.ui

import app.databinding.AbstractSendEmailBinding

/**
 * Observer of the reset-password form's submitEnabled (kind 5): the send button follows the value;
 * null counts as disabled.
 */
class BindingCallback(private val binding: AbstractSendEmailBinding, val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        binding.sendButton.isEnabled = enabled == true
    }
}
