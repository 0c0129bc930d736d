package app.ui.actions

import interaction.InteractionTracker
import kotlin.coroutines.coroutineContext
import platform.TaskScope
import pointer.InputScope
import pointer.InputScopeImpl
import state.MutableStateHolder

class LaunchScopeLambda(
    val scope: TaskScope,
    val viewModel: InteractionTracker,
    val visibleState: MutableStateHolder<Boolean>,
) : suspend (InputScope) -> Unit {
    override suspend fun invoke(inputScope: InputScope) {
        // The caller's context is captured so that cancelling this coroutine ends the event loop.
        val context = coroutineContext
        (inputScope as InputScopeImpl).runInScope(
            StateLoopLambda(context, scope, viewModel, visibleState)
        )
    }
}
