package app.ui

import android.text.Editable
import android.text.TextWatcher
import app.databinding.VerifyEmailBinding
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment

/**
 * The verification-code field of login verification (kind 2): the verify button is enabled while a code is entered.
 */
class CodeInputTextWatcher(val binding: VerifyEmailBinding, val fragment: LoginVerificationFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.verifyButton.isEnabled = !s.isNullOrBlank()
    }

    override fun afterTextChanged(s: Editable?) {}
}
