/*
 * Reacts to Status updates for a campaign grid by driving the swipe-to-refresh view and the
 * fragment's gridAdapter. Loading hides the swipe view, Refreshing starts its spinner, Success
 * puts the new list into the adapter, and Error restores the content and reports the message. The
 * adapter's menus field is the shared state, and null there means no list has been shown yet.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.campaign.MixedListDiffCallback
import app.databinding.CampaignBinding
import androidx.recyclerview.widget.DiffUtil
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignFragment

class CampaignStatusHandler(
    private val binding: CampaignBinding,
    private val fragment: CampaignFragment
) : (Status<*>) -> Unit {

    override fun invoke(status: Status<*>) {
        when {
            status is Status.Loading -> binding.swipeRefresh.setVisibility(View.INVISIBLE)
            status is Status.Refreshing -> binding.swipeRefresh.isRefreshing = true
            status is Status.Success -> {
                binding.swipeRefresh.isRefreshing = false
                @Suppress("UNCHECKED_CAST")
                (status.data as List<Nothing>?)?.let {
                    val adapter = fragment.gridAdapter
                    // First load inserts the whole list, later loads are diffed against the old one
                    if (adapter.menus == null) {
                        adapter.menus = it
                        adapter.notifyItemRangeInserted(0, it.size)
                    } else {
                        // The diff is calculated before menus is replaced, so the adapter passed
                        // to the callback still holds the old list while the diff is computed.
                        val result = DiffUtil.calculateDiff(MixedListDiffCallback(adapter, it, 1))
                        adapter.menus = it
                        result.dispatchUpdatesTo(adapter)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            status is Status.Error -> {
                CampaignFragment.showContent(fragment)
                binding.swipeRefresh.isRefreshing = false
                // 401 is handed to the activity, other errors are shown here
                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // Uses the error's message text when present, otherwise the string for its
                    // resource id.
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(status.message ?: fragment.requireContext().getString(status.resourceId))
                        .setPositiveButton("OK", NoOpDialogClickListener(15))
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }
}
