/*
 * Runs updateInteraction with the stored tracker and visibility state when launched, ignoring the
 * scope it receives.
 */
package app.ui.actions

import interaction.InteractionTracker
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class ResultObserverLambda(
    val viewModel: InteractionTracker,
    val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateInteraction(viewModel, visibleState)
    }
}
