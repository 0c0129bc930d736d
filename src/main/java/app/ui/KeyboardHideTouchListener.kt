package app.ui

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Root-layout touch of the onboarding forms (kind 0 account registration, 6 login, 7 login verification): a touch outside the
 * fields hides the keyboard, takes the focus to the root and is consumed.
 */
class KeyboardHideTouchListener(val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        v.requestFocus()
        return true
    }
}
