/*
 * Click listener for the profile editing screen that opens one of three non-cancelable picker
 * dialogs chosen by the action code: 0 opens the prefecture list, 1 opens a year and month
 * birthday picker, and any other code opens the gender list. The list dialogs start at the current
 * choice held in a fragment field, pass taps to ProfileEditingClickListener2, confirm through
 * ProfileChoiceClickListener and write the field back on cancel. The birthday dialog takes its
 * starting values from two fragment fields and confirms through BirthdayPickerClickListener.
 */
package app.ui

import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.GenderType
import co.nordevik.mikoshi.model.data.PrefectureType
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment

class ProfileEditingClickListener(
    private val fragment: ProfileEditingFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val items = PrefectureType.listPrefectureLabelOf().toTypedArray()
                // The value is captured before the dialog opens, so Cancel can put
                // pendingSelection back to what it was when the dialog appeared.
                val checkedItem = fragment.pendingSelection
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.profile_editing_select_address))
                    .setSingleChoiceItems(items, checkedItem, ProfileEditingClickListener2(fragment, 1))
                    .setPositiveButton(fragment.getString(R.string.app_decide), ProfileChoiceClickListener(fragment, items, 1))
                    .setNegativeButton(fragment.getString(R.string.app_cancel), { _, _ -> fragment.pendingSelection = checkedItem })
                    .setCancelable(false)
                    .create().show()
            }
            1 -> {
                // Inflated with a null parent because the view is handed to the dialog through
                // setView.
                val dialogView = fragment.requireActivity().layoutInflater.inflate(R.layout.dialog_birthday, null)
                dialogView?.apply {
                    val yearPicker = findViewById<NumberPicker>(R.id.year)
                    // The bounds are set before value because NumberPicker confines a value to the
                    // range in force when it is set.
                    yearPicker.minValue = 1911
                    yearPicker.maxValue = 2022
                    yearPicker.value = fragment.flipIntervalMs
                    val monthPicker = findViewById<NumberPicker>(R.id.month)
                    monthPicker.minValue = 1
                    monthPicker.maxValue = 12
                    monthPicker.value = fragment.flipRepeatCount
                    AlertDialog.Builder(fragment.requireContext())
                        .setView(this)
                        .setTitle(fragment.getString(R.string.profile_editing_select_birthday))
                        .setPositiveButton(fragment.getString(R.string.app_decide), BirthdayPickerClickListener(fragment, yearPicker, monthPicker, 0))
                        .setNegativeButton(fragment.getString(R.string.app_cancel), NoOpDialogClickListener(14))
                        .setCancelable(false)
                        .create().show()
                }
            }
            else ->  {
                val items = GenderType.listGenderLabelOf().toTypedArray()
                // Same capture-and-restore pattern as the prefecture dialog, but it uses
                // lastSelection.
                val checkedItem = fragment.lastSelection
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.profile_editing_select_gender))
                    .setSingleChoiceItems(items, checkedItem, ProfileEditingClickListener2(fragment, 0))
                    .setPositiveButton(fragment.getString(R.string.app_decide), ProfileChoiceClickListener(fragment, items, 0))
                    .setNegativeButton(fragment.getString(R.string.app_cancel), { _, _ -> fragment.lastSelection = checkedItem })
                    .setCancelable(false)
                    .create().show()
            }
        }
    }
}
