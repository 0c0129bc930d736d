package co.nordevik.mikoshi.model.repository

import l4.d0_2
import app.support.SupportUtils

abstract class AppDatabase : d0_2() {

    abstract fun pointHistoryDao(): SupportUtils

    companion object {

        @Volatile
        var instance: AppDatabase? = null
    }
}
