package app.data2

import co.nordevik.mikoshi.model.repository.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseCallback(val scope: CoroutineScope) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        // Seeding is skipped while AppDatabase.instance is null; otherwise it runs on
        // Dispatchers.IO after onCreate() has returned.
        super.onCreate(db)
        if (AppDatabase.instance != null) {
            scope.launch(Dispatchers.IO) { AppDatabase.instance?.seedDatabase() }
        }
    }
}
