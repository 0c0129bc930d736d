/*
 * Switches the campaign screen to its upper-limit state when a successful point result says no
 * more points can be earned and the locally stored earn-points flag is unset; every other status
 * leaves the views as they are.
 */
package app.ui

import android.view.View
import app.databinding.CampaignBinding
import co.nordevik.mikoshi.model.data.Point
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.CampaignFragment

class CampaignPointObserver(val binding: CampaignBinding, val fragment: CampaignFragment) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when (status) {
            is Status.Success -> {
                val data = status.data as Point
                val localStore = fragment.viewModel.storage
                val earnPointsFlag = localStore.preferences.getBoolean(localStore.earnPointsFlagKey, false)
                // If either flag is true, the list stays, and a missing stored flag counts as
                // false.
                if (!data.can_earn_points && !earnPointsFlag) {
                    binding.listContainer.visibility = View.GONE
                    binding.bottomSpaceView.visibility = View.INVISIBLE

                    binding.upperLimitLayout.visibility = View.VISIBLE
                }
            }
            else -> {}
        }

    }
}
