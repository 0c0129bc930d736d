/*
 * Starts hover tracking for a pointer input block: it captures the calling coroutine's context and
 * runs a StateLoopLambda inside awaitPointerEventScope, and that loop keeps waiting for events
 * while the context stays active.
 */
package app.ui.actions

import interaction.InteractionTracker
import kotlin.coroutines.coroutineContext
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class LaunchScopeLambda(
    val scope: CoroutineScope,
    val viewModel: InteractionTracker,
    val visibleState: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(inputScope: PointerInputScope) {
        val context = coroutineContext
        inputScope.awaitPointerEventScope {
            with(StateLoopLambda(context, scope, viewModel, visibleState)) { invoke() }
        }
    }
}
