package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R

/**
 * View binding of list_header_orderhistory (the year/month header row of the order history list).
 */
class ListHeaderOrderhistoryBinding(
    private val rootView: ConstraintLayout,
    @JvmField val yearLabel: TextView,
    @JvmField val monthLabel: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ListHeaderOrderhistoryBinding =
            bind(inflater.inflate(R.layout.list_header_orderhistory, parent, false))

        @JvmStatic
        fun bind(rootView: View): ListHeaderOrderhistoryBinding {
            var missingId = R.id.year_label
            val yearLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.year_label)
            if (yearLabel != null) {
                missingId = R.id.month_label
                val monthLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.month_label)
                if (monthLabel != null) {
                    return ListHeaderOrderhistoryBinding(rootView as ConstraintLayout, yearLabel, monthLabel)
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
    }
}
