/*
 * Collects a flow into a Compose state, switching context only when one is given.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun CollectOnContextJob(
    context: CoroutineContext,
    flow: Flow<Any>,
    target: MutableState<Any?>
) {
    // Empty context: collect directly on the caller, skipping withContext.
    if (context == EmptyCoroutineContext) {
        flow.collect { target.value = it }
    } else {
        withContext(context) {
            FlowCollectJob(flow, target)
        }
    }
}
