/*
 * Passes the DAO's history flow and clear-all call straight through.
 */
package app.data2

class PointHistoryRepository(val dao: PointHistoryDao) {
    val historyFlow = dao.getAllHistory()

    suspend fun clearAll() = dao.clearAll()
}
