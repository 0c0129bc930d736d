/*
 * Wraps a data migration as a suspend function that runs only that migration's cleanup step.
 */
package app.datastore

import androidx.datastore.core.DataMigration

class CleanUpCoroutine(private val migration: DataMigration<Any?>) : suspend () -> Unit {

    override suspend fun invoke() {
        migration.cleanUp()
    }

}
