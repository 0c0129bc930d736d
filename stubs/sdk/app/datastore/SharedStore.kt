// Stand-ins for DataStore's internal single-process store (androidx.datastore.core.SingleProcessDataStore, internal
// in the library): its downstream state flow and message channel (SharedStore) and its write side (Store). Members
// that the bundled fragments call only.
package app.datastore

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class SharedStore {
    val stateFlow: StateFlow<Any?> = MutableStateFlow(null)
    val events: SendChannel<Any?> = Channel(Channel.UNLIMITED)
}

interface Store {
    suspend fun write(data: Any?)
}
