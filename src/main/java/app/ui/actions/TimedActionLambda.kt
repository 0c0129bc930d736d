/*
 * Acts as a press-gesture handler. When enabled, it runs a PressScopeLambda built from the press
 * scope, position, tracker, visibility state and scroll state inside coroutineScope, so it returns
 * only after that block and its child coroutines finish. When disabled, the press is ignored.
 */
package app.ui.actions

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import interaction.InteractionTracker
import kotlinx.coroutines.coroutineScope

class TimedActionLambda(
    val enabled: Boolean,
    val viewModel: InteractionTracker,
    val visibleState: MutableState<Boolean>,
    val scrollState: State<*>,
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(
        pressScope: PressGestureScope,
        position: Offset,
    ) {
        if (enabled) {
            // The position is passed as is.
            coroutineScope(
                PressScopeLambda(
                    pressScope,
                    position,
                    viewModel,
                    visibleState,
                    scrollState,
                )
            )
        }
    }
}
