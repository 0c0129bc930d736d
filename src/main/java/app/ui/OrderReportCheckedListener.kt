package app.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import app.databinding.OrderReportBinding
import co.nordevik.mikoshi.view.fragment.OrderReportFragment

class OrderReportCheckedListener(
    private val fragment: OrderReportFragment,
    private val binding: OrderReportBinding
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any id other than the two buttons falls back to report type 1 (tab 0), the same as the
        // first button. The fragment's tab is the report type minus one.
        fragment.tab = when {
            checkedId == (binding.category as RadioButton).id -> 0
            checkedId == (binding.site as RadioButton).id -> 1
            else -> 0
        }
        // Runs after the tab is set so the refresh sees the new type.
        fragment.updateChart()
    }
}
