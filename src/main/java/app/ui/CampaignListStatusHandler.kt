/*
 * Reacts to each Status emitted for the campaign list by driving two progress indicators and the
 * adapter. Loading shows the full-screen progress container, while Refreshing only turns on the
 * swipe spinner. Success and Error both clear the two indicators, so either start state is ended.
 * Success hands the data to the fragment's campaignAdapter. Error either passes code 401 to the
 * activity's dialog or shows a modal alert.
 */
package app.ui

import android.view.View
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.databinding.AbstractCampaignListBinding
import androidx.appcompat.app.AlertDialog
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignListFragment

class CampaignListStatusHandler(
    private val binding: AbstractCampaignListBinding,
    private val fragment: CampaignListFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when (status) {
            Status.Loading -> {
                binding.progressContainer.visibility = View.VISIBLE
            }
            Status.Refreshing -> {
                binding.swipeRefreshLayout.isRefreshing = true
            }
            is Status.Success<*> -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                // The cast only checks that data is a List; the element types are not checked
                // here.
                @Suppress("UNCHECKED_CAST")
                fragment.campaignAdapter.setCampaignList(status.data as List<co.nordevik.mikoshi.model.data.Campaign>)
            }
            is Status.Error -> {
                binding.progressContainer.visibility = View.GONE
                binding.swipeRefreshLayout.isRefreshing = false
                // Only 401 goes to the activity, and it uses as? with ?., so if the host is not
                // MainActivity nothing is shown.
                when (status.errorCode) {
                    // 401: the session is no longer valid
                    401 -> {
                        (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                    }
                    else -> {
                        // The server message is preferred; only when it is null does
                        // CommonHelpers.getErrorMessage supply the text.
                        val msg = status.message
                            ?: CommonHelpers.getErrorMessage(
                                status,
                                fragment.requireContext(),
                                "requireContext().getString(campaigns.resourceId)"
                            )
                        AlertDialog.Builder(fragment.requireContext()).apply {
                            setMessage(msg)
                            CommonHelpers.attachCallback(18, this, "OK")
                            // Not cancelable, so back presses and outside touches do not close the
                            // alert; only its button does.
                            setCancelable(false)
                        }.show()
                    }
                }
            }
            else -> Unit
        }
    }
}
