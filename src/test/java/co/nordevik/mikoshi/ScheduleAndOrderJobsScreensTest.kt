package co.nordevik.mikoshi

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.campaign.CalendarLinkHolder
import app.campaign.MapHolder
import app.data2.ApiClient
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.model.data.Status
import app.viewmodel.JobTestSupport.awaitMain
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.ScheduleCalendarItem
import co.nordevik.mikoshi.model.data.ScheduleDateHeader
import co.nordevik.mikoshi.model.data.ScheduleEventItem
import co.nordevik.mikoshi.model.data.ScheduleEventLogItem
import co.nordevik.mikoshi.model.data.ScheduleNolinkage
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import co.nordevik.mikoshi.view.fragment.ScheduleDetailFragment
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Through the running app: linking a calendar through its callback, deleting and re-authorising it; schedule
 * rows once after returns and refreshes; event logs paged without a repeated day; the orders' reload; the details'
 * dates and reservation numbers.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleAndOrderJobsScreensTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val service get() = ApiClient.getInstance().service
    private var zone: TimeZone = TimeZone.getDefault()
    private val crashes = mutableListOf<Throwable>()

    @Before fun japan() {
        JobTestSupport.freshViewModelFactory()
        zone = TimeZone.getDefault(); TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }
    @After fun restore() {
        TimeZone.setDefault(zone)
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
    }

    /** The user's session at the campaign tab; the app's own mail sync on resume is held off (synced a moment ago). */
    private fun start(app: App) {
        app.preferences.saveStep("register_completed")
        app.preferences.prefs.edit().putLong(app.preferences.lastSyncTimeKey, System.currentTimeMillis()).apply()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        JobTestSupport.dismissPlayServicesNotice()
        settle()
    }

    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    private fun screen(): Fragment = host.childFragmentManager.fragments.last()
    private inline fun <reified T : Fragment> shown(): T { awaitMain { screen() is T }; return screen() as T }
    private fun back() { activity.onBackPressedDispatcher.onBackPressed(); settle() }
    private fun message(d: Dialog?) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Waits for a dialog newer than [before]; returns its message after pressing [button]. */
    private fun dialog(before: Dialog?, button: Int = DialogInterface.BUTTON_POSITIVE): String {
        awaitMain { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
        val d = ShadowDialog.getLatestDialog()
        val m = message(d).orEmpty()
        ((d as? AlertDialog)?.getButton(button) ?: (d as android.app.AlertDialog).getButton(button)).performClick()
        settle()
        return m
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The page the app opened in the browser (a Custom Tab), answered as the provider's consent page does (by the account [signedInAs] if given): its redirect. */
    private fun consent(signedInAs: String? = null): Pair<Uri, Uri> {
        var opened: Intent? = null
        awaitMain { opened = shadowOf(activity.application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; opened != null }
        val page = opened!!.data!!
        return page to JobTestSupport.providerPage(page.toString() + (signedInAs?.let { "&login_hint=$it" } ?: ""))
    }

    private fun calendarRows(f: LinkCalTodoFragment) = f.adapter.data.size

    @Test
    fun aCalendarLinksThroughItsCallbackThenIsReauthorisedAndDeleted() {
        val app = runBlocking { JobTestSupport.register("calui0001") }
        start(app)
        host.navController.navigate(R.id.link_cal_todo)
        var list = shown<LinkCalTodoFragment>()
        // the add button takes the calendar providers once both lists have loaded
        awaitMain { list.viewModel.providersStatus.value is Status.Success<*> && list.viewModel.accountStatus.value is Status.Success<*> }
        assertEquals(0, calendarRows(list))

        // add: the calendar providers, the first one's sign-in page, back through the calendar callback
        list.requireView().findViewById<View>(R.id.add_email_button).performClick()
        awaitMain { host.navController.currentDestination?.id == R.id.selectProviderFragment }
        awaitMain { screen().requireView().findViewById<TextView>(R.id.provider_0_name).text.isNotEmpty() }
        screen().requireView().findViewById<View>(R.id.provider_0).performClick()
        val (page, callback) = consent()
        assertEquals("google", page.getQueryParameter("provider"))
        assertEquals(activity.getString(R.string.app_url_auth_calendar), page.getQueryParameter("redirect_uri"))
        assertEquals("calendar.app.example", callback.host)
        controller.newIntent(Intent(Intent.ACTION_VIEW, callback))
        val before = ShadowDialog.getLatestDialog()
        assertEquals("連携を完了しました", dialog(before))
        val token = app.preferences.getToken()!!
        val linked = runBlocking { service.getCalendarAccounts(token).body()!!.calendar_accounts }
        assertEquals(listOf("google"), linked.map { it.provider })

        // the list shows the calendar; in edit mode its delete icon and re-auth subtitle show
        host.navController.navigate(R.id.link_cal_todo)
        list = shown()
        awaitMain { calendarRows(list) == 1 }
        shadowOf(activity).clickMenuItem(R.id.edit)
        settle()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.email_list_adapter)
        val row = (rows.findViewHolderForAdapterPosition(0) as CalendarLinkHolder).binding
        assertEquals(linked.single().uid, row.nameView.text.toString())
        assertTrue(row.iconView.isShown && row.iconView.drawable != null)
        assertTrue(row.subtitleView.isShown)
        assertEquals(activity.getString(R.string.link_mail_address_reauth), row.subtitleView.text.toString())

        // re-auth: the provider's re-auth page with the app's state, back through the calendar callback
        row.subtitleView.performClick()
        val (reauth, back) = consent()
        assertEquals(app.preferences.getString(app.preferences.stateKey), reauth.getQueryParameter("state"))
        assertEquals("S256", reauth.getQueryParameter("code_challenge_method"))
        assertEquals("calendar.app.example", back.host)
        controller.newIntent(Intent(Intent.ACTION_VIEW, back))
        assertEquals("再認証を完了しました", dialog(ShadowDialog.getLatestDialog()))

        // a second calendar, signed in at the consent page as another address
        /** The list with one calendar, its add button, then the first calendar provider: its sign-in page opens. */
        fun addToOneCalendar() {
            host.navController.navigate(R.id.link_cal_todo)
            list = shown()
            awaitMain { calendarRows(list) == 1 && list.viewModel.providersStatus.value is Status.Success<*> }
            list.requireView().findViewById<View>(R.id.add_email_button).performClick()
            awaitMain { host.navController.currentDestination?.id == R.id.selectProviderFragment }
            awaitMain { screen().requireView().findViewById<TextView>(R.id.provider_0_name).text.isNotEmpty() }
            screen().requireView().findViewById<View>(R.id.provider_0).performClick()
        }
        addToOneCalendar()
        val second = "calui0001-2@g-mail.example"
        val before2 = ShadowDialog.getLatestDialog()
        controller.newIntent(Intent(Intent.ACTION_VIEW, consent(second).second))
        assertEquals("連携を完了しました", dialog(before2))

        // delete the first: the row's icon asks first; OK removes it, and the remaining row shows the second address
        host.navController.navigate(R.id.link_cal_todo)
        list = shown()
        awaitMain { calendarRows(list) == 2 }
        shadowOf(activity).clickMenuItem(R.id.edit)
        settle()
        val rowAt = { i: Int -> (list.requireView().findViewById<RecyclerView>(R.id.email_list_adapter).findViewHolderForAdapterPosition(i) as CalendarLinkHolder).binding }
        awaitMain { rowAt(0).nameView.text.toString() == linked.single().uid }
        rowAt(0).iconView.performClick()
        assertEquals(activity.getString(R.string.link_cal_todo_delete), dialog(null))
        awaitMain { calendarRows(list) == 1 }
        awaitMain({ "the remaining row shows ${second}, not ${rowAt(0).nameView.text}" }) { rowAt(0).nameView.text.toString() == second }
        assertEquals(listOf(second), runBlocking { service.getCalendarAccounts(token).body()!!.calendar_accounts.map { it.uid } })

        // a callback that answers another state than the app's links nothing
        addToOneCalendar()
        val answer = consent("calui0001-3@g-mail.example").second
        val forged = Uri.parse(answer.toString().replace("client_state=" + answer.getQueryParameter("client_state"), "client_state=other"))
        val before3 = ShadowDialog.getLatestDialog()
        controller.newIntent(Intent(Intent.ACTION_VIEW, forged))
        assertEquals(activity.getString(R.string.state_invalid), dialog(before3))
        assertEquals(listOf(second), runBlocking { service.getCalendarAccounts(token).body()!!.calendar_accounts.map { it.uid } })
    }

    /** A user with a linked calendar shown in the schedule (its calendar flagged as the schedule accounts screen stores it). */
    private fun calendarUser(): App {
        val app = runBlocking { JobTestSupport.register("schedrow01") }
        val token = app.preferences.getToken()!!
        runBlocking { assertTrue(service.addCalendarAccountOAuth(token, OAuth(JobTestSupport.calendarCode(token, "google", "v".repeat(43)), "google", null, "v".repeat(43))).isSuccessful) }
        val calendars = runBlocking { service.getScheduleAccounts(token).body()!!.calendar_accounts }
        app.preferences.saveCalendarIds(calendars.associate { c -> c.uid to c.calendars.map { it.id }.toSet() })
        return app
    }

    private fun scheduleRows(f: ScheduleFragment) = f.adapter.items.filterIsInstance<ScheduleCalendarItem>().map { it.calendarItem.summary }

    private fun loaded(f: ScheduleFragment, vararg more: androidx.lifecycle.LiveData<*>) =
        (listOf(f.viewModel.logStatus, f.viewModel.uploadStatus) + more).all { it.value is Status.Success<*> }

    @Test
    fun scheduleRowsShowOnceAfterReturnsFromDetailsAndAfterPullToRefresh() {
        start(calendarUser())
        activity.findViewById<View>(R.id.scheduleFragment).performClick()
        var schedule = shown<ScheduleFragment>()
        // today's meeting (today's list) and the dentist and the holidays (the future list)
        val expected = listOf("定例ミーティング", "歯医者", "連休")
        awaitMain { scheduleRows(schedule) == expected }
        repeat(3) {
            val list = schedule.binding!!.recyclerViewSchedule
            val first = schedule.adapter.items.indexOfFirst { it is ScheduleCalendarItem }
            list.scrollToPosition(first)
            settle()
            val row = list.findViewHolderForAdapterPosition(first)!!
            // the row shows the meeting's time once and its summary once
            assertEquals(listOf("10:00", "定例ミーティング"), texts(row.itemView))
            row.itemView.performClick()
            // a calendar entry is no mail reservation: its detail offers no mail to open
            assertFalse(shown<ScheduleDetailFragment>().requireView().findViewById<View>(R.id.email_opening_container).isShown)
            back()
            schedule = shown()
            // the accounts, today's and the future list load apart: wait for all three, then no row may stand twice
            awaitMain { schedule.binding != null && loaded(schedule, schedule.viewModel.status) && scheduleRows(schedule).containsAll(expected) }
            settle()
            assertEquals(expected, scheduleRows(schedule))
        }
        val swipe = schedule.binding!!.swipeRefreshLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        awaitMain { !swipe.isRefreshing && loaded(schedule) && scheduleRows(schedule).containsAll(expected) }
        settle()
        assertEquals(expected, scheduleRows(schedule))

        // the event-log tab, then a return: its list is what shows, whichever load ends last
        schedule.binding!!.filterReservation.performClick()
        host.navController.navigate(R.id.link_cal_todo)
        shown<LinkCalTodoFragment>()
        back()
        schedule = shown()
        awaitMain { schedule.binding != null && loaded(schedule, schedule.viewModel.status, schedule.viewModel.settingsStatus) }
        settle()
        assertEquals(schedule.buildEventLogList(), schedule.adapter.items)
    }

    private fun logs(f: ScheduleFragment) = f.adapter.items.filterIsInstance<ScheduleEventLogItem>().map { it.eventLogItem.event_name }

    @Test
    fun eventLogsPageToOlderDaysWithoutRepeatingOne() {
        start(runBlocking { JobTestSupport.login("demouser01", "password123") })
        activity.findViewById<View>(R.id.scheduleFragment).performClick()
        val schedule = shown<ScheduleFragment>()
        awaitMain { ScheduleNolinkage in schedule.adapter.items }
        val b = schedule.binding!!
        b.filterReservation.performClick()
        // the first page: the five newest past days, newest first
        val page1 = listOf("ディナー予約 2名", "高速バス 新宿→河口湖", "フライト 羽田→福岡", "ランチ予約 4名", "映画 18:30の回")
        awaitMain { logs(schedule) == page1 }
        // the end of the list: the older days follow, none of the shown days again
        b.recyclerViewSchedule.scrollToPosition(schedule.adapter.items.size - 1)
        settle()
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(b.recyclerViewSchedule, 0, 120)
        awaitMain { logs(schedule).size > page1.size }
        assertEquals(page1 + "サンプルホテル 京都 チェックイン", logs(schedule))
        // one date header per day
        assertEquals(6, schedule.adapter.items.count { it is ScheduleDateHeader })
    }

    private fun orders(f: OrderHistoryListFragment) = f.adapter.histories.filterIsInstance<PurchaseLogV2>().map { it.message_key }

    @Test
    fun reloadBringsInANewlySyncedPurchaseAtTheTop() {
        val app = runBlocking { JobTestSupport.login("demouser01", "password123") }
        start(app)
        activity.findViewById<View>(R.id.orderHistoryListFragment).performClick()
        val list = shown<OrderHistoryListFragment>()
        awaitMain { orders(list).isNotEmpty() }
        val before = orders(list)
        assertTrue(before.toString(), "m-1009" !in before)

        // the mail server has new mail; a sync reads it into purchases
        runBlocking { service.postPurchaseLogs(app.preferences.getToken()!!) }
        list.binding!!.progress.performClick()
        awaitMain { "m-1009" in orders(list) }
        settle()
        assertEquals("m-1009", orders(list).first())
        assertEquals((listOf("m-1009", "m-1007") + before).toSet(), orders(list).toSet())
        assertEquals(orders(list).toSet().size, orders(list).size)
    }

    @Test
    fun detailsShowTheScheduleDateAndTheEventLogReservationNumber() {
        start(runBlocking { JobTestSupport.login("demouser01", "password123") })
        JobTestSupport.app().preferences.saveEventUids(setOf("demo@g-mail.example"))
        activity.findViewById<View>(R.id.scheduleFragment).performClick()
        val schedule = shown<ScheduleFragment>()
        awaitMain { schedule.adapter.items.any { it is ScheduleEventItem } }
        // the day of the train as the list's header and the detail show it: "M月d日(E)", one header for the day's two events
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 3) }.time
        val label = SimpleDateFormat("M月d日(E)", Locale.JAPAN).format(day)
        assertEquals(listOf(label), schedule.adapter.items.filterIsInstance<ScheduleDateHeader>().map { it.date })
        val list = schedule.binding!!.recyclerViewSchedule
        val train = schedule.adapter.items.indexOfFirst { it is ScheduleEventItem && it.eventItem.summary == "特急 12号 東京→新大阪" }
        list.scrollToPosition(train)
        settle()
        // the row shows its event type's icon (the train)
        val typeIcon = (list.findViewHolderForAdapterPosition(train) as MapHolder).binding.eventTypeIcon
        assertTrue(typeIcon.isShown)
        assertEquals(R.drawable.icon_event_train, shadowOf(typeIcon.drawable).createdFromResId)
        list.findViewHolderForAdapterPosition(train)!!.itemView.performClick()
        val detail = shown<ScheduleDetailFragment>()
        assertTrue(texts(detail.requireView()).containsAll(listOf(label, "09:00 - 11:30", "予約番号", "R-4004")))
        assertTrue(detail.requireView().findViewById<View>(R.id.button_opening_email).isShown)
        back()

        // an event log's detail: its date and its reservation number
        val again = shown<ScheduleFragment>()
        again.binding!!.filterReservation.performClick()
        awaitMain { logs(again).contains("高速バス 新宿→河口湖") }
        val bus = again.adapter.items.indexOfFirst { it is ScheduleEventLogItem && it.eventLogItem.event_name == "高速バス 新宿→河口湖" }
        again.binding!!.recyclerViewSchedule.scrollToPosition(bus)
        settle()
        again.binding!!.recyclerViewSchedule.findViewHolderForAdapterPosition(bus)!!.itemView.performClick()
        val log = shown<EventLogDetailFragment>()
        val busDay = Calendar.getInstance().apply { add(Calendar.DATE, -8) }.time
        val shownTexts = texts(log.requireView())
        assertTrue(shownTexts.toString(), shownTexts.containsAll(listOf(SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN).format(busDay), "07:40~", "予約番号", "B-1010")))
        assertNotNull(log.requireView())
    }
}
