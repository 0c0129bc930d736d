/*
 * Dialog button listener that stores its fixed value in the profile editing fragment: mode 0
 * writes lastSelection, and any other mode writes pendingSelection.
 */
package app.ui

import android.content.DialogInterface
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment

class IntSettingClickListener(
    private val fragment: ProfileEditingFragment,
    private val value: Int,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> fragment.lastSelection = value
            else -> fragment.pendingSelection = value
        }
    }
}
