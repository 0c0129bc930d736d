package app.data2

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.PointHistory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PointHistoryDaoTest {
    private fun row(id: Long, point: Long, at: String) =
        PointHistory(id, 0, null, null, null, "row $id", point, "$point pt", null, 1, 1, false, at, at)

    @Test
    fun pagesAreUpsertedByIdAndReadNewestFirst() = runBlocking {
        val dao = (RuntimeEnvironment.getApplication() as App).lazyService.dao
        dao.insertPointHistories(listOf(row(1, 10, "2026-01-01T00:00:00Z"), row(2, 20, "2026-01-02T00:00:00Z")))
        // a second page repeats row 2 with a new value: insert keeps the stored row, update replaces it
        val page = listOf(row(2, 25, "2026-01-02T00:00:00Z"), row(3, -5, "2026-01-03T00:00:00Z"))
        dao.insertPointHistories(page)
        dao.insertForDashboard(page)
        assertEquals(listOf(3L to -5L, 2L to 25L, 1L to 10L), dao.getAllHistory().first().map { it.id to it.point })
        dao.clearAll()
        assertEquals(emptyList<PointHistory>(), dao.getAllHistory().first())
    }
}
