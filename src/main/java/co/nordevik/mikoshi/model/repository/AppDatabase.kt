package co.nordevik.mikoshi.model.repository

import androidx.room.RoomDatabase
import app.data2.PointHistoryDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun pointHistoryDao(): PointHistoryDao

    /** point_history_table starts empty; it is filled from the server's pages. */
    suspend fun seedDatabase() {}

    companion object {

        @Volatile
        var instance: AppDatabase? = null
    }
}
