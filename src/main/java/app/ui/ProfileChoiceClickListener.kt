/*
 * Handles the choice buttons of the profile editing dialogs. It writes the chosen label from args
 * into the gender or prefecture field, then enables the complete button only when
 * areAllSelectionsMade reports true. The which argument is ignored, and the index comes from the
 * fragment's lastSelection or pendingSelection instead.
 */
package app.ui

import android.content.DialogInterface
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment

class ProfileChoiceClickListener(
    private val fragment: ProfileEditingFragment,
    private val args: Array<String>,
    private val caseIndex: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (caseIndex) {
            // 性別選択処理 - プロフィール編集画面
            0 -> {
                val binding = fragment.binding!!
                val selectedGender = args[fragment.lastSelection]
                binding.gender.setText(selectedGender)
                // Evaluated again on each choice, so clearing another field elsewhere can still
                // leave the button disabled here.
                binding.complete.isEnabled = fragment.areAllSelectionsMade()
            }
            // 都道府県選択処理 - プロフィール編集都道府県選択ダイアログ
            else -> {
                val binding = fragment.binding!!
                // Skips the update when pendingSelection is past the end. For example,
                // pendingSelection 5 with 5 entries leaves the prefecture field and the button as
                // they were.
                if (args.size > fragment.pendingSelection) {
                    val selectedPrefecture = args[fragment.pendingSelection]
                    binding.prefecture.setText(selectedPrefecture)
                    binding.complete.isEnabled = fragment.areAllSelectionsMade()
                }
            }
        }
    }
}
