package co.nordevik.mikoshi.model.repository

import com.google.firebase.messaging.o_2
import database.SchemaCallback
import java.util.HashMap
import java.util.HashSet
import l4.g_2
import l4.i0_2
import l4.q_2
import q4.d_2
import q4.f_2
import app.support.SupportUtils

class AppDatabase_Impl : AppDatabase() {

    @Volatile
    var _pointHistoryDao: o_2? = null

    override fun e(config: g_2): f_2 {
        val _openCallback: i0_2 = i0_2(config, SchemaCallback(this, 2, 1),
                "82b8b6d5db4caf72d316c965f2c233ca", "eebd26d87ceb690b0aa9d097500238d8")
        val _sqliteConfig: d_2 = d_2(config.a, config.b,
                _openCallback, false, false)
        return config.c.b(_sqliteConfig)
    }

    override fun d(): q_2 {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return q_2(this, _shadowTablesMap, _viewTables, "point_history_table")
    }

    override fun pointHistoryDao(): SupportUtils {
        if (_pointHistoryDao != null) {
            return _pointHistoryDao!!
        } else {
            synchronized(this) {
                if(_pointHistoryDao == null) {
                    _pointHistoryDao = o_2(this)
                }
                return _pointHistoryDao!!
            }
        }
    }

    @Override
    override fun i(): Map<Class<out Any>, List<Class<out Any>>> {
        val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> =
                HashMap<Class<out Any>, List<Class<out Any>>>()
        _typeConvertersMap.put(SupportUtils::class.java, emptyList<Class<out Any>>())
        return _typeConvertersMap
    }

    @Override
    override fun h(): Set<Class<out Any>> {
        val _autoMigrationSpecsSet: HashSet<Class<out Any>> = HashSet<Class<out Any>>()
        return _autoMigrationSpecsSet
    }

    @Override
    override fun f(autoMigrationSpecs: LinkedHashMap<Class<out Any>, Any>): List<Any> {
        val _autoMigrations: ArrayList<Any> = ArrayList<Any>()
        return _autoMigrations
    }
}
