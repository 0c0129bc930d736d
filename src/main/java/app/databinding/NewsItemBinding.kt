/*
 * Binds one news row: title and body text go into two text views, and a tap on the root layout
 * opens the detail screen for the row's news item. dirtyFlags holds bit 16 for a full rebind plus
 * bits 1 (title) and 4 (body). init and invalidateAll set 16 and call requestRebind, and
 * executeBindings clears the mask and updates only the views whose bits are set.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.callback.BindingClickCallback
import app.callback.BindingClickListener
import app.ui.NewsFragmentHolder
import app.ui.NewsToNewsDetailDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.News
import co.nordevik.mikoshi.view.MainActivity

class NewsItemBinding private constructor(
    rootView: View,
    bindings: Array<Any?>,
) : AbstractNewsBinding(
    rootView,
    bindings[1] as TextView,
    bindings[2] as TextView,
), BindingClickListener {
    var dirtyFlags: Long = -1L
    val clickCallback: BindingClickCallback
    val rootLayout: ConstraintLayout

    init {
        // Id 1 is the only source, so onClick doesn't check sourceId.
        this.clickCallback = BindingClickCallback(this, 1)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.titleView.tag = null
        this.bodyView.tag = null
        rootView.setTag(R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * Four binding slots; slot 3 is found through R.id.linearLayout.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 4, null, sViewsWithIds))


    override fun executeBindings() {
        val pendingBindFlags: Long

        synchronized(this) {
            pendingBindFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val oTitleText: String? = titleText
        val oBodyText: String? = bodyText
        // Title updates on bit 1 or 16 (mask 17), and body on bit 4 or 16 (mask 20). For example,
        // dirty 4 gives 4 and 17 = 0 and 4 and 20 = 4, so only the body changes.
        val titleBindFlag: Long = pendingBindFlags and 17L
        val anotherBindFlag: Long = pendingBindFlags and 20L
        // The listener is attached only on a full rebind.
        if (pendingBindFlags and 16L != 0L) {
            rootLayout.setOnClickListener(clickCallback)
        }
        if (titleBindFlag != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, oTitleText)
        }
        if (anotherBindFlag != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(bodyView, oBodyText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return false || (dirtyFlags != 0L)
        }
    }


    override fun onClick(sourceId: Int) {
        val pNewsItem: News? = news
        val pNewsActionListener: NewsFragmentHolder? = newsActionListener
        if (pNewsActionListener != null) {
            val fragment: Fragment = pNewsActionListener.fragment
            // only navigate while the fragment is visible inside the main activity
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                // news is force-unwrapped into the direction's arguments, so it must be set before
                // a tap.
                val directions = NewsToNewsDetailDirections(pNewsItem!!)
                try {
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(directions)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().also {
            it.put(R.id.linearLayout, 3)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
