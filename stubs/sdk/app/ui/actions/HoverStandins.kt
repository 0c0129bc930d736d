// Stand-ins for the parts of a bundled Compose foundation hover/press fragment that the decompile does not hold:
// the enter and press jobs and the exit update that app/ui/actions' lambdas launch. Members that they call only.
package app.ui.actions

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import interaction.InteractionTracker
import kotlinx.coroutines.CoroutineScope

class StartObserverLambda(
    val viewModel: InteractionTracker,
    val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}

class PressScopeLambda(
    pressScope: PressGestureScope,
    position: Offset,
    val viewModel: InteractionTracker,
    val visibleState: MutableState<Boolean>,
    val scrollState: State<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}

suspend fun updateInteraction(viewModel: InteractionTracker, visibleState: MutableState<Boolean>) {
}
