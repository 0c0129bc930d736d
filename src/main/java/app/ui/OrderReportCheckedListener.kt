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
        // Any id other than the two buttons falls back to report type 1, the same as the first
        // button.
        fragment.reportType = when {
            checkedId == (binding.firstRadioButton as RadioButton).id -> 1
            checkedId == (binding.secondRadioButton as RadioButton).id -> 2
            else -> 1
        }
        // Runs after reportType is set so the refresh sees the new type.
        fragment.refreshReport()
    }
}
