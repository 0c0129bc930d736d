package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll

class StateObserver(
    val owner: SharedStore,
) {

    /**
     * Emits the store's values, requesting a read first when the current state holds no value.
     * @param collector [FlowCollector] to emit data to.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val state = owner.stateFlow.value
        // Without a held value, a read request is sent so the state can advance.
        if (state !is StoreValue) {
            owner.events.send(ReadRequest(state))
        }

        // Uses the state read before the request was sent.
        val upstream = owner.stateFlow.dropWhile(StateTransform(state, null))
        collector.emitAll(MappingFlow(upstream, 0))
    }

}
