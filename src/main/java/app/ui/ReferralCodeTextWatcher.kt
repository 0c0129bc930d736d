package app.ui

import android.text.Editable
import android.text.TextWatcher
import co.nordevik.mikoshi.view.fragment.AccountRegistrationFragment

/**
 * The referral (access) code field of account registration (kind 1): each change stores the code on the fragment.
 */
class ReferralCodeTextWatcher(val fragment: AccountRegistrationFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.referralCode = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {}
}
