package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.callback.BindingClickCallback
import app.callback.BindingClickListener
import app.ui.DialogButtonClickListener
import app.ui.DialogDismissListener
import app.ui.GiftListEvent
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PointHistory

/**
 * Slots 1 to 4 are the tagged text views, and slots 5 to 8 come from sViewsWithIds. Slot 6, the
 * content container, is bound but not passed to the base class.
 */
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
        this.clickCallback = BindingClickCallback(this, 1)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.subtitleView.tag = null
        this.titleView.tag = null
        this.amountView.tag = null
        this.balanceView.tag = null
        rootView.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // Bit 64 marks the first pass. Every mask in h0 includes it, so the first pass
            // attaches the listener and sets all four texts.
            dirtyFlags = 64L
        }
        n0()
    }

    constructor(view: View) : this(view, i3.e_2.m0(view, 9, sViewsWithIds))


    override fun h0() {
        val pendingBindFlags: Long

        synchronized(this) {
            pendingBindFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val oTitleText: String? = titleText
        val oSubtitleText: String? = subtitleText
        val oAmountText: String? = amountText
        val oBalanceText: String? = balanceText
        // Each text has its own bit combined with 64: title 65 = 1|64, subtitle 66 = 2|64, amount
        // 68 = 4|64 and balance 72 = 8|64.
        val anotherBindFlag: Long = pendingBindFlags and 66L
        if (pendingBindFlags and 64L != 0L) {
            rootLayout.setOnClickListener(clickCallback)
        }
        if (anotherBindFlag != 0L) {
            of.g_2.L(subtitleView, oSubtitleText)
        }
        if (pendingBindFlags and 65L != 0L) {
            of.g_2.L(titleView, oTitleText)
        }
        if (pendingBindFlags and 68L != 0L) {
            of.g_2.L(amountView, oAmountText)
        }
        if (pendingBindFlags and 72L != 0L) {
            of.g_2.L(balanceView, oBalanceText)
        }
    }

    override fun j0(): Boolean {
        synchronized(this) {
            return false || (dirtyFlags != 0L)
        }
    }


    override fun handleClickCallback(sourceId: Int) {
        val pHolder: GiftListEvent? = holder
        val pPointHistory: PointHistory? = pointHistory
        // Without a holder the tap is ignored. With one, pointHistory must be set, or the `!!`
        // throws.
        if (pHolder != null) {
            // only entries whose gift mail was already sent can be resent
            if (pPointHistory!!.is_mail_sent) {
                val fragment: Fragment = pHolder.fragment
                val builder = h.j_2(fragment.requireContext())
                val params = builder.a
                params.f = "\u30ae\u30d5\u30c8\u5238\u3092\u518d\u9001\u4fe1\u3057\u307e\u3059"
                builder.c("\u518d\u9001\u4fe1", DialogButtonClickListener(5, fragment, pPointHistory))
                builder.b("\u30ad\u30e3\u30f3\u30bb\u30eb", DialogDismissListener(7))
                params.k = false
                builder.d()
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
}
