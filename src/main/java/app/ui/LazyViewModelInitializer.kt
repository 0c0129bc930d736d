package app.ui

import app.viewmodel.AppViewModel2
import androidx.lifecycle.ViewModelProvider

class LazyViewModelInitializer(
    private val owner: VideoRewardFragment,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Case 0 decrements secondsToAvailable by one only while the timer is active and returns Unit;
     * any other case returns the fragment's AppViewModel2.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                    // タイマーのカウントダウン処理
                    if (owner.timerActive) {
                        owner.secondsToAvailable--
                        owner.updateTimer()
                    }
                    return Unit
            }
            else -> {
                    return ViewModelProvider(owner).get(
                        AppViewModel2::class.java
                    )
            }
        }
    }

}
