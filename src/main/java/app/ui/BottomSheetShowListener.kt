/*
 * When its bottom sheet dialog appears, finds the sheet's container view, sizes it to wrap its
 * content, opens it fully expanded and sets skipCollapsed so hiding never stops at the collapsed
 * state; if the container is missing, nothing changes.
 */
package app.ui

import android.content.DialogInterface
import android.view.View

import co.nordevik.mikoshi.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(val fragment: VideoRewardFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The cast requires the listener to be attached to a BottomSheetDialog; any other dialog
        // type throws ClassCastException.
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = it.layoutParams
            // -2 is LayoutParams.WRAP_CONTENT, and the params are assigned back so the view lays
            // out again with the new height.
            layoutParams.height = -2
            it.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }
}
