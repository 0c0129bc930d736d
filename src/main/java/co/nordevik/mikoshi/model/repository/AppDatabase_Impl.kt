/*
 * Implements the Room database for the single point_history_table: it builds the SQLite open
 * helper around a RoomOpenHelper with a SchemaCallback, registers that table with the invalidation
 * tracker, and lazily creates one PointHistoryDao_Impl shared by all callers. No type converters,
 * auto-migration specs or auto-migrations are declared. onSchemaOpen and onSchemaCreate are public
 * so that an outside caller can forward open and create events to the registered callbacks.
 */
package co.nordevik.mikoshi.model.repository

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data2.PointHistoryDao
import app.data2.PointHistoryDao_Impl
import database.SchemaCallback
import java.util.HashMap
import java.util.HashSet

class AppDatabase_Impl : AppDatabase() {

    /**
     * Volatile so that a DAO written by one thread is seen by the unsynchronized null check in
     * pointHistoryDao.
     */
    @Volatile
    var _pointHistoryDao: PointHistoryDao_Impl? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(config, SchemaCallback(this, 2, 1),
                "82b8b6d5db4caf72d316c965f2c233ca", "eebd26d87ceb690b0aa9d097500238d8")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name,
                _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "point_history_table")
    }

    override fun pointHistoryDao(): PointHistoryDao {
        if (_pointHistoryDao != null) {
            return _pointHistoryDao!!
        } else {
            // Double-checked locking: a second null check under the lock ensures only one
            // PointHistoryDao_Impl is built, even if two threads pass the first check together.
            synchronized(this) {
                if(_pointHistoryDao == null) {
                    _pointHistoryDao = PointHistoryDao_Impl(this)
                }
                return _pointHistoryDao!!
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
                HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(PointHistoryDao::class.java, emptyList<Class<*>>())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: ArrayList<Migration> = ArrayList<Migration>()
        return _autoMigrations
    }

    override fun clearAllTables() {
        val _db = openHelper.writableDatabase
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the deletion back.
            beginTransaction()
            _db.execSQL("DELETE FROM `point_history_table`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /** What Room does when the schema is opened: SchemaCallback hands it on from outside the class. */
    fun onSchemaOpen(db: SupportSQLiteDatabase) {
        // Order: the handle is stored first, then the invalidation tracker is set up on the same
        // handle, then each registered callback's onOpen runs; a null callback list skips that
        // last step.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    fun onSchemaCreate(db: SupportSQLiteDatabase) {
        // Unlike onSchemaOpen, this only forwards onCreate and leaves the stored database and
        // tracker untouched.
        mCallbacks?.forEach { it.onCreate(db) }
    }
}
