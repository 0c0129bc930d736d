/*
 * Applies the year and month chosen in a birthday picker dialog to one of two fragments, chosen by
 * kind. Kind 0 expects a ProfileEditingFragment and any other value a ProfileFragment; a
 * mismatched fragment makes the cast throw. Both paths store the two picker values in fragment
 * fields and show them as year, 年, month, 月, so 1990 and 4 become "1990年4月".
 */
package app.ui

import android.content.DialogInterface
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment
import co.nordevik.mikoshi.view.fragment.ProfileFragment

class BirthdayPickerClickListener(private val fragment: Fragment, private val yearPicker: NumberPicker,
                                  private val monthPicker: NumberPicker, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind) {
            0 -> {
                (fragment as ProfileEditingFragment).run {
                    flipIntervalMs = yearPicker.value
                    this.flipRepeatCount = monthPicker.value
                    val binding = this.binding!!
                    val displayText = "${flipIntervalMs}年${this.flipRepeatCount}月"
                    binding.birthday.setText(displayText)
                    // On the editing screen, the complete button is enabled only when every
                    // required selection has been made.
                    binding.complete.isEnabled = areAllSelectionsMade()
                }
            }
            else -> {
                (fragment as ProfileFragment).run {
                    defaultColor = yearPicker.value
                    activeColor = monthPicker.value
                    val binding = this.binding!!
                    val displayText = "${defaultColor}年${activeColor}月"
                    (binding.birthday as TextView).setText(displayText)
                }
            }
        }
    }
}
