package app.ui

import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import app.databinding.OrderHistoryListBinding
import app.viewmodel.PurchaseHistoryGroupJob
import app.viewmodel.FetchPurchaseLogsAction
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class OrderHistoryTabListener(
    private val binding: OrderHistoryListBinding,
    private val fragment: OrderHistoryListFragment
) : TabLayout.OnTabSelectedListener {
    /**
     * Only scrolls back to the top; no reload happens here.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        binding.orderHistoryList.scrollToPosition(0)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    /**
     * Stores tab.position on the view model and resets items to an empty list before launching both loads. Each
     * job then receives the reset list, not the previous tab's items.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.viewModel.pendingRequests = tab.position
        fragment.items = emptyList()
        val viewModel = fragment.viewModel
        val list = fragment.items
        viewModel.viewModelScope.launch { PurchaseHistoryGroupJob(list, viewModel)() }
        val viewModel2 = fragment.viewModel
        val list2 = fragment.items
        viewModel2.viewModelScope.launch { FetchPurchaseLogsAction(viewModel2, false, list2).run() }
        binding.orderHistoryList.scrollToPosition(0)
    }
}
