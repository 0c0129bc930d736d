/*
 * Drives the order-history screen from each observed status. Loading shows a full loading view,
 * Refreshing shows the swipe-refresh spinner, and Success or Error clears both. On success the
 * list is stored on the fragment and grouped by PurchaseHistoryGroupJob in the view model's scope,
 * and the list, empty and error views are switched on whether the data is null or empty. A 401
 * error goes to MainActivity's error dialog, and any other error goes to an alert.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.databinding.OrderHistoryListBinding
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import app.viewmodel.PurchaseHistoryGroupJob
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import kotlinx.coroutines.launch

class OrderHistoryStatusObserver(
    private val binding: OrderHistoryListBinding,
    private val fragment: OrderHistoryListFragment,
) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        when (status) {
            is Status.Loading -> {
                binding.loadingView.visibility = View.VISIBLE
            }

            is Status.Refreshing -> {
                binding.swipeRefresh.isRefreshing = true
            }

            is Status.Success<*> -> {
                binding.swipeRefresh.isRefreshing = false
                binding.loadingView.visibility = View.GONE
                // The unchecked cast does not check the elements, so a wrong element type surfaces
                // only when an element is used.
                @Suppress("UNCHECKED_CAST")
                val items = status.data as List<PurchaseLogV2>?
                val imageView = binding.placeholderImage
                if (items != null) {
                    binding.placeholderContainer.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    fragment.items = items
                    val viewModel = fragment.viewModel
                    // The job receives the list read back from fragment.items, which is the value
                    // assigned just above.
                    val list = fragment.items
                    // Because the job is launched in viewModelScope, grouping outlives the view
                    // and is cancelled only when the view model is cleared.
                    viewModel.viewModelScope.launch {
                        PurchaseHistoryGroupJob(list, viewModel)()
                    }
                } else {
                    binding.placeholderContainer.visibility = View.GONE
                    imageView.visibility = View.GONE
                }
                // List for a non-empty result, empty view for an empty one, error view when there is no data
                val data = status.data as List<*>?
                val contentBinding = fragment.binding!!
                contentBinding.orderHistoryList.visibility =
                    if (data != null && data.isNotEmpty()) View.VISIBLE else View.GONE
                contentBinding.emptyView.visibility =
                    if (data != null && data.isEmpty()) View.VISIBLE else View.GONE
                contentBinding.errorView.visibility = if (data != null) View.GONE else View.VISIBLE
            }

            is Status.Error -> {
                binding.swipeRefresh.isRefreshing = false
                binding.loadingView.visibility = View.GONE
                if (status.errorCode != null && status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // A null message falls back to the string resource in resourceId.
                    val errorMessage = status.message
                        ?: fragment.requireContext().getString(status.resourceId)
                    AlertDialog.Builder(fragment.requireContext()).apply {
                        setMessage(errorMessage)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        setCancelable(false)
                    }.show()
                }
            }
        }
    }
}
