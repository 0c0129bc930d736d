package app.data2

import co.nordevik.mikoshi.model.repository.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l4.a0_2
import r4.b_2

class AppDatabaseCallback(val scope: CoroutineScope) : a0_2() {
    override fun a(db: b_2) {
        // Seeding is skipped while AppDatabase.instance is null; otherwise it runs on
        // Dispatchers.IO after a() has returned.
        super.a(db)
        if (AppDatabase.instance != null) {
            scope.launch(Dispatchers.IO) { AppDatabase.instance?.seedDatabase() }
        }
    }
}
