/*
 * Applies each Status from the news feed to the screen, toggling the progress overlay and the
 * swipe-refresh spinner. A Success carries a NewsResponse whose next_cursor is stored on the
 * fragment and kept in pendingItems, so a page whose cursor was already seen is not appended
 * again. New items are added to the fragment's running newsItems list and handed to the adapter.
 * Errors clear both indicators and show either MainActivity's dialog for 401 or a non-cancelable
 * alert.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.campaign.MixedListDiffCallback
import androidx.recyclerview.widget.DiffUtil
import app.databinding.FragmentNewsBinding
import co.nordevik.mikoshi.model.data.NewsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.NewsFragment
import androidx.appcompat.app.AlertDialog

class NewsStatusObserver(private val binding: FragmentNewsBinding, private val fragment: NewsFragment): (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when {
            status == Status.Loading -> (binding.progress as FrameLayout).visibility = View.VISIBLE
            status == Status.Refreshing -> (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = true
            status is Status.Success -> {
                (binding.progress as FrameLayout).visibility = View.GONE
                (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                val response = status.data as NewsResponse
                // lastRefreshTime is overwritten even when the page turns out to be a repeat.
                val lastRefreshTime = response.next_cursor.also { n ->
                    fragment.lastRefreshTime = n
                }
                if (!fragment.pendingItems.contains(lastRefreshTime)) {
                    val newsList = fragment.newsItems
                    newsList.addAll(response.news)
                    val adapter = fragment.adapter
                    // With no items yet, a first page of 10 news is reported as an insert at
                    // positions 0 to 9; otherwise a DiffUtil result is computed before the items
                    // are replaced and then dispatched.
                    if (adapter.items == null) {
                        adapter.items = newsList
                        adapter.notifyItemRangeInserted(0, newsList.size)
                    } else {
                        val diffResult = DiffUtil.calculateDiff(MixedListDiffCallback(adapter, newsList, 3))
                        adapter.items = newsList
                        diffResult.dispatchUpdatesTo(adapter)
                    }
                    adapter.notifyDataSetChanged()
                    fragment.pendingItems.add(fragment.lastRefreshTime)
                }
            }
            status is Status.Error -> {
                (binding.progress as FrameLayout).visibility = View.GONE
                (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
                when(status.errorCode) {
                    // A 401 skips the local alert and is shown only through MainActivity.
                    401 -> {
                        (fragment.activity as? MainActivity)?.apply {
                            showErrorDialog(status.message)
                        }
                    }
                    else -> {
                        val message = status.message
                            ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)")
                        val builder = AlertDialog.Builder(fragment.requireContext())
                        builder.setMessage(message)
                        CommonHelpers.attachCallback(2, builder, "OK")
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
            }
        }
    }
}
