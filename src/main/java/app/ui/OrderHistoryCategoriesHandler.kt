/*
 * Builds the order history filter tabs from the purchase categories. It adds one leading tab with
 * a fixed label, then one tab per category in list order. It then selects the tab at the view
 * model's pendingRequests index and finally attaches the tab listener.
 */
package app.ui

import app.databinding.OrderHistoryListBinding
import co.nordevik.mikoshi.model.data.PurchaseCategories
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment

class OrderHistoryCategoriesHandler(
    val binding: OrderHistoryListBinding,
    val fragment: OrderHistoryListFragment
) : Function1<PurchaseCategories, Unit> {
    override fun invoke(it: PurchaseCategories) {
        val tabs = binding.filterTab
        val allTab = tabs.newTab()
        allTab.setText("全て")
        tabs.addTab(allTab)
        it.categories.forEach {
            val tab = tabs.newTab()
            tab.setText(it.name)
            tabs.addTab(tab)
        }

        // Index 0 is the leading tab, so category i sits at index i+1; an out-of-range index
        // returns null and nothing is selected.
        val tab = tabs.getTabAt(fragment.viewModel.pendingRequests)
        tab?.select()

        // 選択リスナーをセット
        OrderHistoryTabListener(binding, fragment).also {
            // The listener is added after the selection, so that initial select does not reach it.
            tabs.addOnTabSelectedListener(it)
        }
    }
}
