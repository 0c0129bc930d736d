/*
 * Suspends while copying each emitted flow value into the state.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow

suspend fun FlowCollectJob(
    flow: Flow<Any>,
    target: MutableState<Any?>
) {
    flow.collect { target.value = it }
}
