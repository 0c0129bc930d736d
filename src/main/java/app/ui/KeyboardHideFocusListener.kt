/*
 * Hides the soft keyboard when a view loses focus. The type number is matched against ranges
 * labeled with the screens that use them, but every branch, including else, runs the same two
 * steps. Any type value therefore gives the same behavior, and gaining focus does nothing.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * type is read only inside onFocusChange, so one value can serve several fields of one screen; for
 * example, types 0 to 3 all fall on the first branch.
 */
class KeyboardHideFocusListener(val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            // AccountRegistrationFragment
            0, 1, 2, 3 -> if (!hasFocus) {
                // The input method manager is fetched from the view's own context, and the
                // keyboard is hidden for that view's window token.
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with
                // SHOW_FORCED.
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            }

            // AuthProviderFragment
            4, 5 -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            }

            // ChangeContactMailAddressPasscodeFragment
            6, 7 -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            }

            // ChangePasswordFragment
            8, 9, 10 -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            }

            // EMailCommunicationFragment
            11, 12 -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            // ExchangeLinePayFragment
            13, 14 -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            // LoginFragment
            15, 16 -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            // LoginVerificationFragment
            17 -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

            // ResetPasswordFragment
            else -> if (!hasFocus) {
                val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
