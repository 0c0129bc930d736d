package app.data2

import co.nordevik.mikoshi.model.data.PointHistory
import kotlinx.coroutines.flow.Flow

/** Access to point_history_table; PointHistoryDao_Impl is its Room implementation. */
interface PointHistoryDao {
    fun getAllHistory(): Flow<List<PointHistory>>

    suspend fun clearAll()

    /** Inserts the rows whose id is not stored yet. */
    suspend fun insertPointHistories(histories: List<PointHistory>)

    /** Updates the stored rows with the same id. */
    suspend fun insertForDashboard(histories: List<PointHistory>)
}
