package app.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One-second ticker for the video reward countdowns: start() runs onTick once a second in scope
 * until job is cancelled; a start while it runs does nothing.
 */
class CountdownTimer(private val scope: CoroutineScope, private val onTick: () -> Unit) {
    var job: Job? = null

    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                delay(1000)
                onTick()
            }
        }
    }
}
