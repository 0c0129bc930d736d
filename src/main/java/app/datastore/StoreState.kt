package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The states of a store's downstream flow, as [MappingCollector] and [StateObserver] read them: a held value, a read
 * failure, the final state after the store closed, or a store that was cleared.
 */
sealed class StoreState<T>

class StoreValue(val value: Any?) : StoreState<Any?>()

class StoreException(val cause: Throwable) : StoreState<Any?>()

class StoreFinished(val cause: Throwable) : StoreState<Any?>()

object DataStoreImplementationIsClearedAndShouldntBeUsed : StoreState<Nothing>()

/** Asks the store to read its data; [lastState] is the state seen when the request was made. */
class ReadRequest(val lastState: Any?)

/**
 * Drops the states up to and including the one seen before the read request; a held value or a final state is never
 * dropped.
 */
class StateTransform(private val state: Any?, private val completion: Any?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean {
        if (state is StoreValue || state is StoreFinished) {
            return false
        }
        return value === state
    }
}

/** A flow that passes each upstream value through a [MappingCollector] of the given mode. */
class MappingFlow(private val upstream: Flow<Any?>, private val mode: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappingCollector(collector, mode))
    }
}
