/*
 * Watches hover: while the captured context stays active, it awaits each event in the Main pass.
 * On Enter it launches StartObserverLambda in scope, and on Exit it launches ResultObserverLambda;
 * other event types are ignored. Because launch does not wait, the loop returns to awaiting events
 * at once. The context check lets cancellation of the outer coroutine end it.
 */
package app.ui.actions

import interaction.InteractionTracker
import kotlin.coroutines.CoroutineContext
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class StateLoopLambda(
    val context: CoroutineContext,
    val scope: CoroutineScope,
    val viewModel: InteractionTracker,
    val visibleState: MutableState<Boolean>,
) {
    // An extension on the restricted pointer scope, because only such code may await its events.
    suspend fun AwaitPointerEventScope.invoke() {
        while (context.isActive) {
            val type = awaitPointerEvent(PointerEventPass.Main).type
            if (type == PointerEventType.Enter) {
                scope.launch(block = StartObserverLambda(viewModel, visibleState))
            } else if (type == PointerEventType.Exit) {
                scope.launch(block = ResultObserverLambda(viewModel, visibleState))
            }
        }
    }
}
