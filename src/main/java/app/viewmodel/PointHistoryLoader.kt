/*
 * Pages through point histories from cursor 0, writing each non-empty page through both DAO
 * inserts; any exception ends the sync silently and keeps pages already stored.
 */
package app.viewmodel

internal suspend fun LinkedAccountViewModel.loadPointHistory() {
    val accountId = storage.getAccountId() ?: ""
    var cursor: Long = 0

    try {
        var response = service.service.getPointHistories(accountId, cursor)
        while (response.isSuccessful) {
            val body = response.body()
            if (body == null || body.point_histories.isEmpty()) break
            val histories = body.point_histories
            tokenStore.dao.insertPointHistories(histories)
            tokenStore.dao.insertForDashboard(histories)

            // Stops when next_cursor does not advance (for example cursor 40 with next_cursor 40),
            // so a repeating cursor cannot loop forever.
            if (cursor >= body.next_cursor) break
            cursor = body.next_cursor
            response = service.service.getPointHistories(accountId, cursor)
        }
    } catch (e: Exception) {
        // A failed page ends the sync without reporting
    }
}
