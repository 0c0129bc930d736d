/*
 * Captures a migration list so it can be run later against whichever UpdateContext is passed in
 * when the function is invoked.
 */
package app.datastore

import androidx.datastore.core.DataMigration

class MigrateDataCoroutine(private val migrationList: List<DataMigration<Any?>>) : suspend (UpdateContext) -> Unit {

    /**
     * Delegates to MigrationRunner.
     */
    override suspend fun invoke(updateContext: UpdateContext) {
        MigrationRunner.runMigrations(migrationList, updateContext)
    }
}
