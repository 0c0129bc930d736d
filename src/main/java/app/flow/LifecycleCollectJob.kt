/*
 * Collects a flow into state while the lifecycle is at least the given state, restarting
 * collection each time it returns there.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

suspend fun LifecycleCollectJob(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    context: CoroutineContext,
    flow: Flow<Any>,
    target: MutableState<Any?>
) {
    lifecycle.repeatOnLifecycle(state) {
        CollectOnContextJob(context, flow, target)
    }
}
