/*
 * Binds one point-history row: four texts (title, subtitle, amount and balance) are copied into
 * their views, and a tap on the root layout may offer to resend the entry. dirtyFlags uses bit 64
 * for a full rebind and bits 1, 2, 4 and 8 for the four texts. init and invalidateAll set 64 and
 * call requestRebind, and executeBindings clears the mask and refreshes only the views whose own
 * bit or 64 is set. The tap shows a dialog that can't be cancelled, and only when a holder is
 * present and the entry's is_mail_sent is true.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.callback.BindingClickCallback
import app.callback.BindingClickListener
import app.ui.DialogButtonClickListener
import app.ui.NoOpDialogClickListener
import app.ui.PointPassBookFragmentHolder
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PointHistory

class PointHistoryItemBinding private constructor(
    rootView: View,
    bindings: Array<Any?>,
) : ItemRowBinding(
    rootView,
    bindings[1] as TextView,
    bindings[4] as TextView,
    bindings[8] as TextView,
    bindings[3] as TextView,
    bindings[2] as TextView,
    bindings[5] as View,
    bindings[7] as View,
), BindingClickListener {
    var dirtyFlags: Long = -1L
    val clickCallback: BindingClickCallback
    val rootLayout: ConstraintLayout

    init {
        // Single source id 1, so onClick doesn't branch on sourceId.
        this.clickCallback = BindingClickCallback(this, 1)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.subtitleView.tag = null
        this.titleView.tag = null
        this.amountView.tag = null
        this.balanceView.tag = null
        rootView.setTag(R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 64L
        }
        requestRebind()
    }

    /**
     * Nine slots; slots 5 to 8 are found through sViewsWithIds, and slot 6, the content container,
     * is not handed to the base class.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 9, null, sViewsWithIds))


    override fun executeBindings() {
        val pendingBindFlags: Long

        synchronized(this) {
            pendingBindFlags = this.dirtyFlags
            // Clearing under the lock means a bit set during this pass starts a later pass and is
            // not dropped.
            this.dirtyFlags = 0L
        }

        val oTitleText: String? = titleText
        val oSubtitleText: String? = subtitleText
        val oAmountText: String? = amountText
        val oBalanceText: String? = balanceText
        // Each mask pairs one text bit with 64: subtitle 66 (2), title 65 (1), amount 68 (4) and
        // balance 72 (8). For example, dirty 8 updates only the balance, while dirty 64 updates
        // all four texts and reattaches the listener.
        val anotherBindFlag: Long = pendingBindFlags and 66L
        if (pendingBindFlags and 64L != 0L) {
            rootLayout.setOnClickListener(clickCallback)
        }
        if (anotherBindFlag != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, oSubtitleText)
        }
        if (pendingBindFlags and 65L != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, oTitleText)
        }
        if (pendingBindFlags and 68L != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountView, oAmountText)
        }
        if (pendingBindFlags and 72L != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(balanceView, oBalanceText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return false || (dirtyFlags != 0L)
        }
    }


    override fun onClick(sourceId: Int) {
        val pHolder: PointPassBookFragmentHolder? = holder
        val pPointHistory: PointHistory? = pointHistory
        if (pHolder != null) {
            // only entries whose gift mail was already sent can be resent
            if (pPointHistory!!.is_mail_sent) {
                val fragment: Fragment = pHolder.fragment
                val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                // The message and both button labels are fixed strings, not resources.
                builder.setMessage("\u30ae\u30d5\u30c8\u5238\u3092\u518d\u9001\u4fe1\u3057\u307e\u3059")
                // The positive button hands the fragment and this entry to
                // DialogButtonClickListener; the negative button uses NoOpDialogClickListener.
                builder.setPositiveButton("\u518d\u9001\u4fe1", DialogButtonClickListener(5, fragment, pPointHistory))
                builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", NoOpDialogClickListener(7))
                // Back press and outside taps don't dismiss the dialog, so only a button closes
                // it.
                builder.setCancelable(false)
                builder.show()
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().also {
            it.put(R.id.view_hseparator, 5)
            it.put(R.id.transaction_content_container, 6)
            it.put(R.id.view_vseparator, 7)
            it.put(R.id.text_view_point_text, 8)
        }
    }

    /**
     * Resets to the full-rebind bit alone, which refreshes all four texts and the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 64L
        }
        requestRebind()
    }

    /**
     * No variables or observable fields are handled here, so both hooks report false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
