package app.ui.actions

import interaction.InteractionTracker
import kotlin.coroutines.CoroutineContext
import launching.launchTask
import platform.TaskScope
import pointer.EventPass
import pointer.EventScope
import state.MutableStateHolder
import support.isContextActive

class StateLoopLambda(
    val context: CoroutineContext,
    val scope: TaskScope,
    val viewModel: InteractionTracker,
    val visibleState: MutableStateHolder<Boolean>,
) : suspend (EventScope) -> Unit {
    override suspend fun invoke(eventScope: EventScope) {
        // Stops once the captured context is inactive. Each wait suspends, so the loop does not
        // spin.
        while (isContextActive(context)) {
            val type = eventScope.awaitEvent(EventPass.Main).type
            // Type 4 starts the start observer and type 5 the result observer, each in its own
            // task. Other types are ignored.
            if (type == 4) {
                scope.launchTask(block = StartObserverLambda(viewModel, visibleState))
            } else if (type == 5) {
                scope.launchTask(block = ResultObserverLambda(viewModel, visibleState))
            }
        }
    }
}
