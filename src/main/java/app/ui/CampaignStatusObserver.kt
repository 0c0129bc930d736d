/*
 * Applies banner-list Status updates to the campaign screen. Loading hides the swipe-refresh
 * container and Refreshing shows its spinner. Success pushes the banners into the fragment's
 * carouselAdapter and redraws the page indicators. Error restores the content, stops the spinner
 * and reports the failure. The observer uses both the binding it was given and
 * campaignFragment.binding, so both must refer to live views when a status arrives.
 */
package app.ui

import android.view.View
import app.campaign.MixedListDiffCallback
import app.databinding.CampaignBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import co.nordevik.mikoshi.model.data.Banner

internal class CampaignStatusObserver(
    private val binding: CampaignBinding,
    private val campaignFragment: CampaignFragment
) : Function1<Status<out List<Banner>>, Unit> {
    public override fun invoke(campaignStatus: Status<out List<Banner>>) {
        if (campaignStatus is Status.Loading) {
            binding.swipeRefresh.visibility = View.INVISIBLE
        } else if (campaignStatus is Status.Refreshing)
            // Show Circular progress
            binding.swipeRefresh.isRefreshing = true
        else if (campaignStatus is Status.Success) {
            // A Success with null data leaves the carousel untouched but still reaches the refresh
            // check below.
            campaignStatus.data?.run {
                campaignFragment.binding!!.bannerViewPager.visibility = View.VISIBLE

                with(campaignFragment.carouselAdapter) {
                    val newBanners: List<Banner> = this@run
                    // On the first delivery the adapter has no list yet, so the whole range is
                    // reported as inserted from position 0. For example, 5 banners gives
                    // notifyItemRangeInserted(0, 5).
                    if (this.banners == null) {
                        this.banners = newBanners
                        this.notifyItemRangeInserted(0, newBanners.size)
                    } else {
                        // The diff is calculated while the adapter still holds the previous
                        // banners. The list is swapped just before the updates are dispatched, so
                        // the adapter answers them against the new data.
                        val result = DiffUtil.calculateDiff(
                            MixedListDiffCallback(
                                this, this@run,
                                0
                            )
                        )
                        this.banners = newBanners
                        result.dispatchUpdatesTo(this)
                    }
                }

                campaignFragment.carouselAdapter.notifyDataSetChanged()
                CampaignFragment.updateIndicators(campaignFragment, campaignFragment.currentPage)
            }

            // Refreshing sets isRefreshing to true and this branch does not clear it, so the
            // carousel restart runs only after a pull-to-refresh load.
            if (binding.swipeRefresh.isRefreshing) {
                CampaignFragment.restartCarousel(campaignFragment)
            }
        } else if (campaignStatus is Status.Error) {
            CampaignFragment.showContent(campaignFragment)
            val message: String
            // The refresh spinner is stopped before either error path, so it does not keep running
            // behind the dialog.
            binding.swipeRefresh.isRefreshing = false
            // A 401 goes to MainActivity.showErrorDialog. Any other code, or a null code, gets a
            // local dialog with the status message or the CommonHelpers fallback.
            if (campaignStatus.errorCode != null
                && campaignStatus.errorCode == 401
            ) {
                (campaignFragment.activity as? MainActivity)?.showErrorDialog(campaignStatus.message)
            } else {
                // Show Error Message
                message = campaignStatus.message
                    ?: CommonHelpers.getErrorMessage(campaignStatus, campaignFragment.requireContext(), "requireContext().getString(status.resourceId)")

                AlertDialog.Builder(campaignFragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK") { _, _ ->
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
