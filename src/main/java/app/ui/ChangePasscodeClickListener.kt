/*
 * Handles a dialog button press for ChangeContactMailAddressPasscodeFragment by leaving the
 * screen, picked by the type code: 0 pops the back stack, while 1 and any other value navigate up.
 */
package app.ui

import android.content.DialogInterface
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment
import app.work.NavigationHelper

/**
 * アラートダイアログのボタンが押されたときの処理を処理するDialogInterface.OnClickListenerの実装。
 */
class ChangePasscodeClickListener(
        private val fragment: ChangeContactMailAddressPasscodeFragment,
        private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The which argument is ignored; only the constructor's type decides the action.
        when (type) {
            0 -> {
                NavigationHelper.findNavController(fragment).popBackStack()
            }
            1 -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
            else -> {
                NavigationHelper.findNavController(fragment).navigateUp()
            }
        }
    }
}
