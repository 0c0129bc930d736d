package app.ui

import android.text.Editable
import android.text.TextWatcher
import co.nordevik.mikoshi.view.fragment.ChangePasswordFragment

/**
 * Text watcher of the change-password fields: field 0 current password, 1 new password, 2
 * confirmation. Each change is stored on the fragment and the fix button's state is recomputed.
 */
class ChangePasswordTextWatcher(private val fragment: ChangePasswordFragment, private val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        when (field) {
            0 -> fragment.currentPassword = text
            1 -> fragment.newPassword = text
            else -> fragment.confirmPassword = text
        }
        ChangePasswordFragment.updateButtonState(
            fragment, fragment.currentPassword, fragment.newPassword, fragment.confirmPassword
        )
    }
}
