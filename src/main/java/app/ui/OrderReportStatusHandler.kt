/*
 * Feeds order report statuses into the fragment. Progress is shown while loading or refreshing and
 * hidden on success or error. On success, both graph fields from GraphDataAre are stored on the
 * fragment before updateChart runs.
 */
package app.ui

import android.view.View
import app.viewmodel.GraphDataAre
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.OrderReportFragment

class OrderReportStatusHandler(
    private val fragment: OrderReportFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when (status) {
            Status.Loading, Status.Refreshing -> {
                // binding!! throws NullPointerException if the fragment's binding is null.
                fragment.binding!!.progressContainer.visibility = View.VISIBLE
            }
            is Status.Success<*> -> {
                fragment.binding!!.progressContainer.visibility = View.GONE
                fragment.categoryData = (status.data as GraphDataAre).graphCategory
                fragment.siteData = (status.data as GraphDataAre).graphSite
                fragment.updateChart()
            }
            is Status.Error -> {
                // Errors only hide the progress; no message is shown.
                fragment.binding!!.progressContainer.visibility = View.GONE
            }
            else -> Unit
        }
    }
}
