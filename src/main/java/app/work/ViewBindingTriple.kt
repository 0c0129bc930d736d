package app.work

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of a small row layout with two looked-up views (e.g. list_header_date: date and
 * today; list_nolinkage_schedule: the link button and its icon). kind names the layout it came from.
 */
class ViewBindingTriple(
    @JvmField val root: ConstraintLayout,
    @JvmField val firstView: View,
    @JvmField val secondView: View,
    @JvmField val kind: Int
) : ViewBinding {
    fun rootView(): ConstraintLayout = root

    override fun getRoot(): ConstraintLayout = root
}
