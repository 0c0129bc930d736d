package app.ui.actions

import geometry.Position
import gestures.PressScope
import interaction.InteractionTracker
import scopes.runScoped
import state.MutableStateHolder
import state.StateHolder

/**
 * When disabled, presses do nothing; otherwise the press work runs in its own scope.
 */
class TimedActionLambda(
    val enabled: Boolean,
    val viewModel: InteractionTracker,
    val visibleState: MutableStateHolder<Boolean>,
    val scrollState: StateHolder<*>,
) : suspend (PressScope, Position) -> Unit {
    override suspend fun invoke(
        pressScope: PressScope,
        position: Position,
    ) {
        if (enabled) {
            // The position is passed in its packed form.
            runScoped(
                PressScopeLambda(
                    pressScope,
                    position.packedValue,
                    viewModel,
                    visibleState,
                    scrollState,
                )
            )
        }
    }
}
