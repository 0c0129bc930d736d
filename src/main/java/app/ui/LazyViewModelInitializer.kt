package app.ui

import app.viewmodel.AppViewModel2
import app.work.ViewBindingTriple

class LazyViewModelInitializer(
    private val owner: VideoRewardFragment,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Case 0 decrements secondsToAvailable by one only while the timer is active and returns Unit;
     * any other case returns the AppViewModel2 from ViewBindingTriple.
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
                    return ViewBindingTriple(owner).get(
                        AppViewModel2::class.java
                    )
            }
        }
    }

}
