package app.ui

import android.view.View
import co.nordevik.mikoshi.view.fragment.OrderReportFragment
import java.util.Calendar

/**
 * direction 0 moves back one month and any other value moves forward; fragment.month is 1-based
 * while Calendar months are 0-based.
 */
class OrderReportMonthClickListener(
    private val fragment: OrderReportFragment,
    private val direction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (direction) {
            0 -> {
                Calendar.getInstance().apply {
                    set(Calendar.YEAR, fragment.year)
                    // Start from the first day so a shorter month cannot roll over into the next one
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.MONTH, fragment.month - 1)
                    // Calendar carries across the year, so January of year Y minus one month gives
                    // December of Y-1.
                    add(Calendar.MONTH, -1)
                    fragment.year = get(Calendar.YEAR)
                    fragment.month = get(Calendar.MONTH) + 1
                }
                // The label is updated before loading so it already shows the month being fetched.
                fragment.updateHeader()
                fragment.loadGraphData()
            }

            else -> {
                Calendar.getInstance().apply {
                    set(Calendar.YEAR, fragment.year)
                    // Start from the first day so a shorter month cannot roll over into the next one
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.MONTH, fragment.month - 1)
                    // Forward from December rolls over to January of the next year.
                    add(Calendar.MONTH, 1)
                    fragment.year = get(Calendar.YEAR)
                    fragment.month = get(Calendar.MONTH) + 1
                }
                fragment.updateHeader()
                fragment.loadGraphData()
            }
        }
    }
}
