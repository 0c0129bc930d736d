package app.ui

import android.view.View
import app.viewmodel.GraphDataPair
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.OrderReportFragment

/**
 * Drives the order report screen from Status updates. binding must be non-null whenever an update
 * arrives, or the !! throws.
 */
class OrderReportStatusHandler(
    private val fragment: OrderReportFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when (status) {
            Status.Loading, Status.Refreshing -> {
                fragment.binding!!.progressContainer.visibility = View.VISIBLE
            }
            is Status.Success<*> -> {
                fragment.binding!!.progressContainer.visibility = View.GONE
                // status.data must be a GraphDataPair; any other payload throws
                // ClassCastException.
                fragment.graphCategory = (status.data as GraphDataPair).graphCategory
                fragment.graphSite = (status.data as GraphDataPair).graphSite
                // Both graph fields are assigned before showGraph, so it sees the new pair.
                fragment.showGraph()
            }
            is Status.Error -> {
                fragment.binding!!.progressContainer.visibility = View.GONE
            }
            else -> Unit
        }
    }
}
