/*
 * Dialog click handler for the profile screen that copies a chosen entry from items into the
 * gender or residence field, depending on kind.
 */
package app.ui

import android.content.DialogInterface
import android.widget.TextView
import co.nordevik.mikoshi.view.fragment.ProfileFragment

class ProfileChoiceListener(
    private val fragment: ProfileFragment,
    private val items: Array<String>,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    // kind 0 fills the gender field, any other kind the prefecture field
    override fun onClick(di: DialogInterface, i: Int) {
        // Both branches index items with a value held by the fragment, which must be within the
        // array bounds or the lookup throws ArrayIndexOutOfBoundsException.
        when (kind) {
            0 -> {
                (fragment.binding!!.gender as TextView).text = items[fragment.inactiveColor]
            }
            else -> {
                (fragment.binding!!.residence as TextView).text = items[fragment.selectedIndex]
            }
        }
    }
}
