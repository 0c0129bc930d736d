package app.work

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of a row layout with three looked-up views (e.g. list_header_schedule_campaign:
 * the header text and its two icons). kind names the layout it came from.
 */
class ViewBindingQuad(
    @JvmField val root: ConstraintLayout,
    @JvmField val firstView: View,
    @JvmField val secondView: View,
    @JvmField val thirdView: View,
    @JvmField val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
