package app.datastore

import holder.AndroidContextHolder
import migration.MigrationRunner

class MigrateDataCoroutine(private val migrationList: List<Migration>) : suspend (UpdateContext) -> Unit {

    /**
     * Delegates to MigrationRunner with the runner from AndroidContextHolder.
     */
    override suspend fun invoke(updateContext: UpdateContext) {
        MigrationRunner.runMigrations(AndroidContextHolder.runner, migrationList, updateContext)
    }
}
