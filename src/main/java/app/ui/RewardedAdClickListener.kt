/*
 * Click listener for the video reward screen: code 0 shows the rewarded ad only when the fragment
 * reports it ready, and any other code launches a ticket exchange request in the view model's
 * coroutine scope.
 */
package app.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.viewmodel.ExchangeTicketsRequest
import kotlinx.coroutines.launch

class RewardedAdClickListener(
    private val fragment: VideoRewardFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (fragment.isAdReady()) {
                    fragment.rewardedAd.showAd()
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { ExchangeTicketsRequest(viewModel).execute() }
            }
        }
    }
}
