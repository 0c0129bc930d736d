/*
 * Handles a click on the Amazon explanation screen in one of two ways chosen by variant. Variant 0
 * shows a non-cancelable dialog with the alignment message, and its OK button hands off to
 * DialogClickAction with code 2. Every other variant navigates to the web view, but only while the
 * fragment is at least STARTED and hosted in MainActivity.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import app.click.DialogClickAction
import androidx.appcompat.app.AlertDialog
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonExplanationFragment

class AmazonExplanationClickListener(
    private val fragment: AmazonExplanationFragment,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            0 -> {
                val builder = AlertDialog.Builder(fragment.requireContext())
                val message = fragment.getString(R.string.amazon_alignment_dialog)
                builder.setMessage(message)
                builder.setPositiveButton("OK", DialogClickAction(fragment, 2))
                builder.setCancelable(false)
                builder.show()
            }

            else -> {
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    fragment.activity is MainActivity
                ) {
                    val directions = AmazonExplanationToWebViewDirections()
                    // An IllegalArgumentException from navigate is printed and dropped, so the
                    // click then does nothing.
                    try {
                        NavigationHelper.findNavController(fragment).navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
