/*
 * Reacts to each Status for the campaign screen by updating the swipe-refresh layout, the
 * fragment's section adapter and stored items, or by showing an error dialog. After the status is
 * handled, the first call also starts observing the view model's accountStatus with the fragment's
 * view lifecycle owner. accountStatusObserved limits that registration to once per handler
 * instance, while the lookCampaignsButton click listener is set again on every call. On Success,
 * fragment.binding must be non-null because it is dereferenced with !!.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import android.view.View
import app.campaign.ViewClickListener
import app.databinding.CampaignBinding
import observer.ObserverAdapter
import co.nordevik.mikoshi.model.data.Campaigns
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class CampaignStatusHandler2(
    private val binding: CampaignBinding,
    private val fragment: CampaignFragment
) : Function1<Status<*>, Unit> {
    /**
     * Starts false and becomes true on the first invoke. Nothing resets it, so only a new handler
     * instance would register the accountStatus observer again.
     */
    private var accountStatusObserved = false

    override fun invoke(status: Status<*>) {
        when {
            status == Status.Loading -> {
                // INVISIBLE rather than GONE keeps the swipe layout's space reserved while the
                // first load runs.
                binding.swipeRefresh.visibility = View.INVISIBLE
            }
            status == Status.Refreshing -> {
                binding.swipeRefresh.isRefreshing = true
            }
            status is Status.Success<*> -> {
                val campaigns = (status.data as Campaigns).all
                val adapter = fragment.sectionAdapter
                if (campaigns != null) {
                    // A null all list leaves the container's visibility and the adapter's list
                    // unchanged, but notifyDataSetChanged below still runs.
                    fragment.binding!!.listContainer.visibility = View.VISIBLE
                    adapter.setCampaignList(campaigns)
                }
                adapter.notifyDataSetChanged()
                // data is cast to Campaigns again here, and the cast throws ClassCastException if
                // Success carries another type.
                val allCampaigns = (status.data as Campaigns).all
                if (allCampaigns != null) {
                    fragment.items = allCampaigns
                }
            }
            status is Status.Error -> {
                // Content is shown and the refresh spinner stopped before any dialog opens, so the
                // screen does not stay in a loading state behind it.
                CampaignFragment.showContent(fragment)
                binding.swipeRefresh.isRefreshing = false

                // A 401 goes to MainActivity.showErrorDialog. If the host is any other activity,
                // the as? cast yields null and no dialog appears.
                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // When the status has no message, the text comes from
                    // CommonHelpers.getErrorMessage with the status and context.
                    val errorMessage = status.message ?: CommonHelpers.getErrorMessage(
                        status, fragment.requireContext(), "requireContext().getString(status.resourceId)"
                    )
                    val alertDialogBuilder = AlertDialog.Builder(fragment.requireContext())
                    alertDialogBuilder.setMessage(errorMessage)
                    CommonHelpers.attachCallback(14, alertDialogBuilder, "OK")
                    // Back press and outside taps cannot dismiss this dialog.
                    alertDialogBuilder.setCancelable(false)
                    alertDialogBuilder.show()
                }
            }
        }
        if (!accountStatusObserved) {
            accountStatusObserved = true
            // The observer is registered here rather than up front, so it waits for the first
            // status of any kind.
            fragment.viewModel.accountStatus.observe(fragment.getViewLifecycleOwner(), ObserverAdapter(8, CampaignPointObserver(binding, fragment))
            )
        }
        binding.lookCampaignsButton.setOnClickListener(ViewClickListener(6, fragment, binding))
    }

}
