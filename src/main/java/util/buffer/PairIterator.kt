/*
 * Walks a flat buffer of alternating keys and values, returning each adjacent pair as an entry
 * linked to the parent iterator.
 */
package util.buffer

import iteration.EntriesIterator

class PairIterator(@JvmField val parentIterator: EntriesIterator) : NodeIterator() {

    override operator fun next(): Any {
        val i: Int = index + 2
        index = i
        val data = buffer
        val key = data[i - 2]
        val value = data[i - 1]
        return MutableEntry(parentIterator, key, value)
    }
}
