// Stand-in for a batching writer of a bundled library fragment (renamed in this decompile as app.batch.BatchWriter;
// no served package holds this name). Members that app/media2/SnapshotTask calls only.
package app.batch

open class BatchWriter {
    @JvmField var batch: Any? = null
    @JvmField var isFull: Boolean = false
    @JvmField var count: Int = 0

    open fun writeBatch() {
    }

    open fun flush() {
    }
}
