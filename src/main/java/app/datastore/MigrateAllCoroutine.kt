/*
 * Applies the migrations in list order, feeding each result into the next, and queues a cleanup
 * wrapper for every migration whose shouldMigrate accepted the data.
 */
package app.datastore

import androidx.datastore.core.DataMigration

class MigrateAllCoroutine(private val migrations: List<DataMigration<Any?>>, private val pending: MutableList<CleanUpCoroutine>) : suspend (Any?) -> Any? {

    override suspend fun invoke(data: Any?): Any? {
        var curData = data
        for (action in migrations) {
            if (action.shouldMigrate(curData)) {
                pending.add(CleanUpCoroutine(action))
                curData = action.migrate(curData)
            }
        }
        return curData
    }

}
