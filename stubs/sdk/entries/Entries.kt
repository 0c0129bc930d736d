// Stand-in for the entry store of a bundled library fragment (renamed in this decompile; no served package holds
// these names).
package entries

import kotlinx.coroutines.flow.MutableStateFlow

open class Entry

open class EntryStore {
    val entries: MutableStateFlow<Any?> = MutableStateFlow(emptyList<Entry>())
    open fun process(entry: Entry) {
    }
}

object Unreachable {
    @JvmStatic
    fun reject(value: Any?) {
    }
}
