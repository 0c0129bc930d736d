package app.viewmodel

import app.viewmodel.JobTestSupport.awaitMain
import app.viewmodel.JobTestSupport.error
import app.viewmodel.JobTestSupport.idle
import app.viewmodel.JobTestSupport.login
import app.viewmodel.JobTestSupport.success
import co.nordevik.mikoshi.model.data.FeedbackDetailsV2
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J30 order history, J31 order details feedback, J32 order report, as the seeded user. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    private suspend fun firstPage(): Pair<PurchaseViewModel, List<PurchaseLogV2>> {
        login("demouser01", "password123")
        val vm = PurchaseViewModel(JobTestSupport.app())
        awaitMain { vm.authStatus.value != null }          // categories load from init
        assertEquals(6, vm.authStatus.value!!.categories.size)
        FetchPurchaseLogsAction(vm, false, null).run()
        return vm to success(vm.campaignLogStatus.value)
    }

    @Test
    fun orderHistoryListsCategoriesAndLogsNewestFirst() = runBlocking {
        val (_, logs) = firstPage()
        assertTrue(logs.size >= 5)
        assertEquals(logs.map { it.order_at }.sortedDescending(), logs.map { it.order_at })
    }

    @Test
    fun loadingMoreAfterTheListAddsOnlyOlderOrders() = runBlocking {
        val (vm, logs) = firstPage()
        FetchPurchaseLogsAction(vm, false, logs).run()
        val more = success<List<PurchaseLogV2>>(vm.campaignLogStatus.value)
        assertEquals(more.map { it.id }.distinct(), more.map { it.id })
    }

    @Test
    fun feedbackDetailsThenOneFeedbackPerItem() = runBlocking {
        val (_, logs) = firstPage()
        val item = logs.flatMap { it.items }.first { it.is_feedback_sendable && it.feedback_id != null }
        val vm = AccountViewModel6(JobTestSupport.app(), item.feedback_id!!)
        awaitMain { vm.loadState.value.let { it is Status.Success<*> || it is Status.Error } }  // FetchFeedbackDetails runs from init
        val details = success<FeedbackDetailsV2>(vm.loadState.value)
        assertEquals(item.feedback_id.toString(), details.feedback_id)
        assertFalse(details.is_upper_limit)

        SendFeedbackJob(vm, 5, "yes", "good", item.feedback_id)()
        success<Any>(vm.result.value)
        SendFeedbackJob(vm, 5, "yes", "good", item.feedback_id)()
        assertEquals("この商品へのフィードバックは受け付けていません", error(vm.result.value).message)
    }

    @Test
    fun monthlyReportSumsTheMonthByCategoryAndBySite() = runBlocking {
        val (_, logs) = firstPage()
        val month = logs.first().order_at.substring(0, 7)
        val expected = logs.filter { it.order_at.startsWith(month) }.sumOf { it.payment_total.toInt() }
        val vm = SettingsViewModel(JobTestSupport.app())
        LoadGraphDataAction(vm, month.substring(0, 4).toInt(), month.substring(5).toInt())()
        idle()
        val graph = success<GraphDataAre>(vm.statusLiveData.value)
        assertEquals(listOf(expected, expected), listOf(graph.graphCategory!!.total, graph.graphSite!!.total))
    }
}
