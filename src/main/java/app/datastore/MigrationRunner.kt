package app.datastore

import androidx.datastore.core.DataMigration

object MigrationRunner {
    /**
     * Runs every migration that asks for it inside one update, then the clean-ups of those that ran. A clean-up
     * failure is rethrown after all clean-ups ran, with the later failures suppressed into the first.
     */
    suspend fun runMigrations(migrations: List<DataMigration<Any?>>, updateContext: UpdateContext) {
        val cleanUps = mutableListOf<CleanUpCoroutine>()
        updateContext.updateData(MigrateAllCoroutine(migrations, cleanUps))
        var cleanUpFailure: Throwable? = null
        for (cleanUp in cleanUps) {
            try {
                cleanUp()
            } catch (e: Throwable) {
                if (cleanUpFailure == null) {
                    cleanUpFailure = e
                } else {
                    cleanUpFailure.addSuppressed(e)
                }
            }
        }
        cleanUpFailure?.let { throw it }
    }
}
