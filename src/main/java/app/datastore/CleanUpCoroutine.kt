package app.datastore

class CleanUpCoroutine(private val migration: Migration) : suspend () -> Unit {

    /**
     * Defers cleanUp until this is invoked.
     */
    override suspend fun invoke() {
        migration.cleanUp()
    }

}
