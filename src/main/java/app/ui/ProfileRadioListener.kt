package app.ui

import android.content.DialogInterface
import co.nordevik.mikoshi.view.fragment.ProfileFragment

/**
 * Single-choice listener of the profile's pick dialogs (DispatchingClickListener kind 20): keeps
 * the clicked index until the positive button reads it. Kind 0 stores it as the gender index
 * (inactiveColor), any other kind as the prefecture index (selectedIndex), the same numbering as
 * ProfileChoiceListener.
 */
class ProfileRadioListener(
    private val fragment: ProfileFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> fragment.inactiveColor = which
            else -> fragment.selectedIndex = which
        }
    }
}
