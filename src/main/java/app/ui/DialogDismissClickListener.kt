/*
 * Dialog button listener that pops the host fragment's navigation back stack on every click,
 * whatever its mode value.
 */
package app.ui

import android.content.DialogInterface
import app.work.NavigationHelper

class DialogDismissClickListener(
    private val host: VideoRewardFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            else -> NavigationHelper.findNavController(host).popBackStack()
        }
    }
}
