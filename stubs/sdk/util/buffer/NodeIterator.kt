// Stand-in for the persistent-map trie node iterator of Compose's collections (internal there,
// renamed in this decompile); no served package holds this name.
package util.buffer

abstract class NodeIterator : Iterator<Any> {
    @JvmField var buffer: Array<Any?> = arrayOfNulls(0)
    @JvmField var index: Int = 0
    override fun hasNext(): Boolean = index < buffer.size
}
