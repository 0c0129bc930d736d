package app.ui

import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import app.databinding.OrderHistoryListBinding
import app.viewmodel.PurchaseHistoryGroupJob
import app.viewmodel.FetchPurchaseLogsAction
import util.m_2
import app.dispatch2.l_2
import yi.j0_2
import ee.d_2
import ee.f_2

class OrderHistoryTabListener(
    private val binding: OrderHistoryListBinding,
    private val fragment: OrderHistoryListFragment
) : d_2 {
    /**
     * Only scrolls back to the top; no reload happens here.
     */
    override fun a(tab: f_2) {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun b(tab: f_2) {
    }

    /**
     * Stores tab.d on the view model and resets items to j0_2.b before launching both loads. Each
     * job then receives the reset list, not the previous tab's items.
     */
    override fun c(tab: f_2) {
        fragment.viewModel.pendingRequests = tab.d
        fragment.items = j0_2.b
        val viewModel = fragment.viewModel
        val list = fragment.items
        m_2.b0(l_2.z(viewModel), null, 0, PurchaseHistoryGroupJob(viewModel, list, null), 3)
        val viewModel2 = fragment.viewModel
        val list2 = fragment.items
        m_2.b0(l_2.z(viewModel2), null, 0, FetchPurchaseLogsAction(viewModel2, false, list2, null), 3)
        binding.recyclerView.scrollToPosition(0)
    }
}
