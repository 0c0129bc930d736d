/*
 * Supplies app-wide data objects as a no-argument function. Kind 0 returns the single Room
 * database and creates it only once, and any other kind wraps that database's point history DAO in
 * a repository.
 */
package app.data

import app.data2.AppDatabaseCallback
import app.data2.PointHistoryRepository
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.repository.AppDatabase
import androidx.room.Room

/** Kind 0 opens the shared database; any other kind builds the point history repository. */
class DatabaseProvider(private val app: App, private val kind: Int) : () -> Any {

    override fun invoke(): Any {

        return when (kind) {
            0 -> {
                val scope = app.applicationScope
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                AppDatabase.instance ?: synchronized(AppDatabase) {
                    AppDatabase.instance?.let { return@synchronized it }
                    val builder = Room.databaseBuilder(app.applicationContext, AppDatabase::class.java, "app_database")
                    // A schema version mismatch in either direction drops and recreates the tables
                    // instead of failing to open.
                    builder.fallbackToDestructiveMigration()
                    builder.fallbackToDestructiveMigrationOnDowngrade()
                    builder.addCallback(AppDatabaseCallback(scope))
                    val database = builder.build() as AppDatabase
                    AppDatabase.instance = database
                    database
                }

            }

            else -> {
                // Reads app.lazyPrimary and casts it, so that value must hold the AppDatabase.
                PointHistoryRepository(((app.lazyPrimary.value) as AppDatabase).pointHistoryDao())
            }
        }
    }
}
