/*
 * Switches the feedback input's background as focus changes: an orange-cornered shape while
 * focused and the plain cornered shape otherwise. On losing focus, it also hides the soft keyboard
 * for the view's window.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.databinding.FeedbackBinding
import co.nordevik.mikoshi.R
import androidx.core.content.res.ResourcesCompat

internal class FocusBackgroundListener(
    private val binding: FeedbackBinding,
    private val fragment: FeedbackFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Drawables come from the fragment's resources with a null theme, so theme attributes
            // inside them are not resolved.
            binding.backgroundView.background = ResourcesCompat.getDrawable(
                fragment.resources,
                R.drawable.shape_rectangle_corner_orange2,
                null
            )
        } else {
            // フォーカスが外れたらキーボード隠す
            binding.backgroundView.background = ResourcesCompat.getDrawable(
                fragment.resources,
                R.drawable.shape_rectangle_corners,
                null
            )
            (
                view
                    ?.context
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                )
                .hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
