// Stand-in for a Compose-internal iterator (renamed in this decompile; no served package holds this name).
package iteration

interface ItemIterator {
    fun hasNext(): Boolean
    fun next(): Any?
}
