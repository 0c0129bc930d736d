package app.data2

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import co.nordevik.mikoshi.model.data.PointHistory
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

class PointHistoryDao_Impl(val __db: RoomDatabase) : PointHistoryDao {

    val __insertionAdapterOfPointHistory = object : EntityInsertionAdapter<PointHistory>(__db) {
        override fun createQuery() = "INSERT OR IGNORE INTO `point_history_table` (`id`,`campaign_id`,`purchase_log_id`," +
            "`event_log_id`,`purchase_log_item_id`,`title`,`point`,`point_text`,`gift_code`,`state`,`type`," +
            "`is_mail_sent`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PointHistory) = bindColumns(statement, entity)
    }

    val __updateAdapterOfPointHistory = object : EntityDeletionOrUpdateAdapter<PointHistory>(__db) {
        override fun createQuery() = "UPDATE OR ABORT `point_history_table` SET `id` = ?,`campaign_id` = ?," +
            "`purchase_log_id` = ?,`event_log_id` = ?,`purchase_log_item_id` = ?,`title` = ?,`point` = ?," +
            "`point_text` = ?,`gift_code` = ?,`state` = ?,`type` = ?,`is_mail_sent` = ?,`created_at` = ?," +
            "`updated_at` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: PointHistory) {
            bindColumns(statement, entity)
            statement.bindLong(15, entity.id)
        }
    }

    private val __preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM point_history_table"
    }

    private fun bindColumns(statement: SupportSQLiteStatement, entity: PointHistory) {
        fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.campaign_id)
        text(3, entity.purchase_log_id)
        text(4, entity.event_log_id)
        text(5, entity.purchase_log_item_id)
        text(6, entity.title)
        statement.bindLong(7, entity.point)
        text(8, entity.point_text)
        text(9, entity.gift_code)
        statement.bindLong(10, entity.state)
        statement.bindLong(11, entity.type)
        statement.bindLong(12, if (entity.is_mail_sent) 1L else 0L)
        text(13, entity.created_at)
        text(14, entity.updated_at)
    }

    override fun getAllHistory(): Flow<List<PointHistory>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM point_history_table ORDER BY created_at DESC, id DESC", 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("point_history_table"), Callable {
            __db.query(query, null).use { c ->
                fun text(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
                fun long(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
                val rows = ArrayList<PointHistory>(c.count)
                while (c.moveToNext()) {
                    rows.add(PointHistory(long("id"), long("campaign_id"), text("purchase_log_id"), text("event_log_id"),
                        text("purchase_log_item_id"), text("title"), long("point"), text("point_text"), text("gift_code"),
                        long("state"), long("type"), long("is_mail_sent") != 0L, text("created_at"), text("updated_at")))
                }
                rows
            }
        })
    }

    override suspend fun clearAll() {
        CoroutinesRoom.execute(__db, true, Callable {
            val statement = __preparedStmtOfClearAll.acquire()
            __db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfClearAll.release(statement)
            }
        })
    }

    override suspend fun insertPointHistories(histories: List<PointHistory>) {
        CoroutinesRoom.execute(__db, true, EntityBatchTask(this, histories, 0))
    }

    override suspend fun insertForDashboard(histories: List<PointHistory>) {
        CoroutinesRoom.execute(__db, true, EntityBatchTask(this, histories, 1))
    }
}
