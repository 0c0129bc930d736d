// Stand-in for the mutable map entry of Compose's persistent collections (internal there, renamed
// in this decompile); no served package holds this name.
package util.buffer

import iteration.EntriesIterator

class MutableEntry(val parentIterator: EntriesIterator, val key: Any?, val value: Any?)
