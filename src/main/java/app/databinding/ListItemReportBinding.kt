package app.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import co.nordevik.mikoshi.view.custom.CircleView

/**
 * View binding of list_item_report (one row of the order report's legend: colour, name, amount).
 */
class ListItemReportBinding(
    private val rootView: ConstraintLayout,
    @JvmField val color: CircleView,
    @JvmField val nameLabel: TextView,
    @JvmField val price: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
