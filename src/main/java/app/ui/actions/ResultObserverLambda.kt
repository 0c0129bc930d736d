package app.ui.actions

import interaction.InteractionTracker
import platform.TaskScope
import state.MutableStateHolder

/**
 * The scope is unused; the tracker and visibility state go straight to updateInteraction.
 */
class ResultObserverLambda(
    val viewModel: InteractionTracker,
    val visibleState: MutableStateHolder<Boolean>,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        updateInteraction(viewModel, visibleState)
    }
}
