/*
 * Holds the shared state for writing data during initialization: a mutex, a flag that marks
 * initialization as complete, the current data and a store. updateData runs a transform on the
 * current data while holding the mutex. If the result differs, it writes the result to the store
 * before keeping it as current. It throws once the flag is set, and the finally block releases the
 * lock on every path.
 */
package app.datastore

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

class UpdateContext(
    @JvmField val mutex: Mutex,
    @JvmField val initFlag: Ref.BooleanRef,
    @JvmField val dataHolder: Ref.ObjectRef<Any?>,
    @JvmField val migrations: Store
) {

    suspend fun updateData(transform: MigrateAllCoroutine): Any? {
        val lock = mutex
        lock.lock(null)
        try {
            if (initFlag.element) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after initialization is " +
                            "complete."
                )
            }

            val newData = transform(dataHolder.element)
            if (newData != dataHolder.element) {
                migrations.write(newData)
                dataHolder.element = newData
            }
            return dataHolder.element
        } finally {
            lock.unlock(null)
        }
    }
}
