package app.ui

import android.text.Editable
import android.text.TextWatcher
import co.nordevik.mikoshi.view.fragment.LoginFragment

/**
 * Login fields: kind 0 stores the id, kind 1 the password; the login button is enabled when both are filled.
 */
class LoginTextWatcher(val fragment: LoginFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        if (kind == 0) fragment.loginId = text else fragment.loginPassword = text
        fragment.binding?.buttonDologin?.isEnabled = fragment.loginId.isNotEmpty() && fragment.loginPassword.isNotEmpty()
    }
}
