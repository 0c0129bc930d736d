/*
 * A dialog click listener that writes a fixed value onto ProfileFragment, whichever item was
 * clicked: mode 0 sets selectedIndex, and any other mode sets inactiveColor.
 */
package app.ui

import android.content.DialogInterface
import co.nordevik.mikoshi.view.fragment.ProfileFragment

class ProfileChoiceListener2(
    private val fragment: ProfileFragment,
    private val value: Int,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> fragment.selectedIndex = value
            else -> fragment.inactiveColor = value
        }
    }
}
