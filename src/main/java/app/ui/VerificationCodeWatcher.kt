package app.ui

import android.text.Editable
import android.text.TextWatcher
import app.databinding.FragmentChangeContactMailAddressPasscodeBinding

/**
 * Verification-code field of the contact-mail passcode screen: the verify button is enabled only
 * for a non-blank code of exactly 6 characters. The kind only tells the registrations apart.
 */
class VerificationCodeWatcher(
    private val binding: FragmentChangeContactMailAddressPasscodeBinding,
    private val kind: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        binding.buttonVerifyEmail.isEnabled = s != null && s.isNotBlank() && s.length == 6
    }
}
