/*
 * Button handler on a VideoWatchedDialog: kind 0 only dismisses it, and any other kind dismisses
 * it and then shows the rewarded ad if one is ready.
 */
package app.ui

import android.view.View

class RewardAdClickListener(
    private val host: VideoWatchedDialog,
    private val kind: Int
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                host.dismiss()
            }
            else -> {
                host.dismiss()
                // Unchecked cast: a host listener that is not a VideoRewardFragment throws
                // ClassCastException.
                val rewardAdFragment = host.listener as VideoRewardFragment
                if (rewardAdFragment.isAdReady()) {
                    rewardAdFragment.rewardedAd.showAd()
                }
            }
        }
    }
}
