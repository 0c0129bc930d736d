package co.nordevik.mikoshi

import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewmodel.LoginJob
import app.viewmodel.MainViewModel2
import org.robolectric.RuntimeEnvironment
import co.nordevik.mikoshi.model.data.ScheduleEventItem
import co.nordevik.mikoshi.model.data.ScheduleEventLogItem
import co.nordevik.mikoshi.model.data.ScheduleNolinkage
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ScheduleFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import android.widget.CheckBox
import android.widget.RadioButton
import app.campaign.PurchaseLogHolder
import app.ui.FeedbackDialogFragment
import co.nordevik.mikoshi.model.data.PurchaseHeader
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryDetailsFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment
import co.nordevik.mikoshi.view.fragment.OrderReportFragment
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment
import co.nordevik.mikoshi.view.fragment.ScheduleDetailFragment
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Before

/** The schedule tab and its details and account screens, the order history tab. */
@RunWith(RobolectricTestRunner::class)
class ScheduleAndOrderScreensTest {
    companion object { private var devices = 0 }
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var host: NavHostFragment

    /** The seed's demo user (one linked mail address with reservations) at the campaign tab. */
    private fun startLoggedIn(): App {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication() as App
        val login = MainViewModel2(app)
        // a device of its own per test: another test's session (and what may still hold it) stays valid
        app.preferences.putString(app.preferences.uuidKey, "device-screens-${++devices}")
        runBlocking { LoginJob(login, "demouser01", "password123")() }
        assertTrue(login.result.value.toString(), login.result.value is co.nordevik.mikoshi.model.data.Status.Success<*>)
        app.preferences.saveStep("register_completed")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        settle()
        return app
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> await(what: String, value: () -> T?): T {
        var found: T? = null
        app.viewmodel.JobTestSupport.awaitMain({ "timed out waiting for $what" }) { found = value(); found != null }
        return found!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> shown(): T = host.childFragmentManager.fragments.last() as T

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What RecyclerView does after the user scrolled down: tells its scroll listeners. */
    private fun scrolledDown(list: RecyclerView) {
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(list, 0, 120)
    }

    /** The pull gesture's end: SwipeRefreshLayout calls its refresh listener. */
    private fun pulled(swipe: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private var zone: TimeZone = TimeZone.getDefault()

    /** The app's users and the backend live in Japan; dates are read in the device's zone. */
    @Before fun japan() {
        zone = TimeZone.getDefault(); TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // a crash is a failure of the test, not the end of the run (the app's crash handler exits when no handler is before it)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }
    private val crashes = mutableListOf<Throwable>()
    @After fun back() {
        TimeZone.setDefault(zone)
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
    }

    /** The store as the screens' view models open it (LocalStore over the application context). */
    private fun store() = app.data2.LocalStore(androidx.lifecycle.ViewModelProvider(host)[app.viewmodel.EventLogViewModel::class.java].getApplication())

    private fun tab(id: Int) = activity.findViewById<View>(id)!!.performClick()

    private fun openSchedule(): ScheduleFragment {
        tab(R.id.scheduleFragment)
        val schedule = await("schedule screen") { shown<Fragment>() as? ScheduleFragment }
        await("schedule list") { schedule.adapter.items.takeIf { ScheduleNolinkage in it } }
        return schedule
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        await("row $position") { list.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    private fun htmlShown(): String? = await("the HTML screen") {
        host.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.htmlWebViewFragment }
    }.arguments?.getString("html")

    @Test
    fun scheduleTabShowsFlaggedMailEventsTogglesToEventLogsRefreshesAndLoadsMore() {
        startLoggedIn()
        store().saveEventUids(setOf("demo@g-mail.example"))   // as the schedule accounts screen stores it
        val schedule = openSchedule()
        // no calendar linked: the future reservations of the flagged mail address, then the "link a calendar" row
        val rows = await("future events") { schedule.adapter.items.takeIf { l -> l.any { it is ScheduleEventItem } } }
        val events = rows.filterIsInstance<ScheduleEventItem>().map { it.eventItem.summary }
        assertEquals(listOf("特急 12号 東京→新大阪", "サンプルホテル 大阪 チェックイン"), events)

        // the event log tab: past days' reservations (today's are on the schedule), newest first
        val binding = schedule.binding!!
        binding.filterReservation.performClick()
        fun logs() = schedule.adapter.items.filterIsInstance<ScheduleEventLogItem>().map { it.eventLogItem.event_name }
        val first = await("event logs") { logs().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("ディナー予約 2名", "高速バス 新宿→河口湖", "フライト 羽田→福岡", "ランチ予約 4名", "映画 18:30の回"), first)

        // pull to refresh reloads the same logs
        pulled(binding.swipeRefreshLayout)
        await("refresh") { binding.swipeRefreshLayout.isRefreshing.not().takeIf { it } }
        settle()
        assertEquals(first, logs())
        // scrolling to the end asks for logs older than the last one shown: the newest page does not come again
        scrolledDown(binding.recyclerViewSchedule)
        settle()
        await("load more") { (binding.progressContainer.visibility == View.GONE).takeIf { it } }
        assertEquals(first, logs().take(first.size))
        assertEquals(logs().toString(), 1, logs().count { it == first.first() })

        // back to today: the schedule list again
        binding.filterToday.performClick()
        assertEquals(rows, schedule.adapter.items)
    }

    @Test
    fun scheduleAccountsScreenStoresTheFlagsTheScheduleFiltersBy() {
        startLoggedIn()
        store().saveEventUids(emptySet())
        // nothing flagged: the mail's reservations stay out of the schedule
        assertTrue(openSchedule().adapter.items.none { it is ScheduleEventItem })

        tab(R.id.SettingFragment)
        host.navController.navigate(R.id.action_setting_to_schedule_account)
        val accounts = await("schedule accounts screen") { shown<Fragment>() as? ScheduleAccountFragment }
        val binding = accounts.binding!!
        val row = await("the mail account row") { binding.eventAccountContainer.takeIf { it.childCount == 1 } }.getChildAt(0)
        assertTrue(binding.eventHeader.isShown)
        assertTrue(texts(row).contains("demo@g-mail.example"))
        val item = androidx.databinding.DataBindingUtil.getBinding<app.databinding.EmailAccountItemBinding>(row)!!
        assertFalse(item.checkBox.isChecked)

        item.rootLayout.performClick()          // the row toggles its check box and the stored flag
        assertTrue(item.checkBox.isChecked)
        assertEquals(setOf("demo@g-mail.example"), store().savedEventIds())
        item.checkBox.performClick()            // so does the box itself
        assertEquals(emptySet<String>(), store().savedEventIds())
        item.checkBox.performClick()
        assertEquals(setOf("demo@g-mail.example"), store().savedEventIds())

        // the schedule tab now shows the flagged account's reservations
        val schedule = openSchedule()
        await("flagged events") { schedule.adapter.items.filterIsInstance<ScheduleEventItem>().takeIf { it.size == 2 } }
    }

    @Test
    @Config(shadows = [PlaceGeocoder::class])
    fun scheduleDetailShowsTheReservationGeocodesItsPlaceAndOpensItsMail() {
        startLoggedIn()
        store().saveEventUids(setOf("demo@g-mail.example"))   // as the schedule accounts screen stores it
        val schedule = openSchedule()
        val rows = await("future events") { schedule.adapter.items.takeIf { l -> l.any { it is ScheduleEventItem } } }
        val train = rows.indexOfFirst { it is ScheduleEventItem && it.eventItem.summary == "特急 12号 東京→新大阪" }
        clickRow(schedule.binding!!.recyclerViewSchedule, train)
        val detail = await("schedule detail") { shown<Fragment>() as? ScheduleDetailFragment }
        val b = detail.binding!!
        assertEquals("特急 12号 東京→新大阪", b.summaryText.text.toString())
        assertEquals((rows[train] as ScheduleEventItem).eventItem.supplier_name, b.supplierNameText.text.toString())
        assertEquals("東京駅 (東京都千代田区)", b.locationText.text.toString())
        // the place's address geocoded to the map's marker position
        assertEquals(listOf(35.681, 139.767), listOf(detail.latLng!!.latitude, detail.latLng!!.longitude))
        assertTrue(detail.mapView === b.mapView && b.mapView.visibility == View.VISIBLE)

        // the mail behind the reservation, as HTML
        b.openEmailButton.performClick()
        assertEquals("<p>乗車券のご予約を承りました。予約番号 R-4004</p>", htmlShown())
        assertFalse(b.failedImageView.visibility == View.VISIBLE)   // the "no map" picture only when nothing was found
        // of the infos (seat, reservation number) the reservation number has the row
        assertTrue(b.infoContainer.visibility == View.VISIBLE)
        assertEquals(activity.getString(R.string.schedule_event_reservation_number), b.infoLabel.text.toString())
        assertEquals("R-4004", b.infoValue.text.toString())
    }

    @Test
    fun eventLogDetailShowsTheLogWithoutAPlaceFoundAndOpensItsMail() {
        startLoggedIn()
        val schedule = openSchedule()
        schedule.binding!!.filterReservation.performClick()
        val rows = await("event logs") { schedule.adapter.items.takeIf { l -> l.any { it is ScheduleEventLogItem } } }
        clickRow(schedule.binding!!.recyclerViewSchedule, rows.indexOfFirst { it is ScheduleEventLogItem && it.eventLogItem.event_name == "ディナー予約 2名" })
        val detail = await("event log detail") { shown<Fragment>() as? EventLogDetailFragment }
        val shownTexts = texts(detail.requireView())
        assertTrue(shownTexts.toString(), shownTexts.containsAll(listOf("ディナー予約 2名", "サンプル食堂 銀座店")))
        // the device's geocoder finds nothing: no map, the arrow instead; the only info (party size) has no row
        assertEquals(null, detail.latLng)
        assertFalse(detail.requireView().findViewById<View>(R.id.location_map)!!.isShown)
        assertFalse("2名" in shownTexts)

        detail.requireView().findViewById<View>(R.id.button_opening_email)!!.performClick()
        assertEquals("<p>ご来店のご予約を承りました。</p>", htmlShown())
    }

    private fun openOrders(): OrderHistoryListFragment {
        tab(R.id.orderHistoryListFragment)
        val list = await("order history screen") { shown<Fragment>() as? OrderHistoryListFragment }
        await("orders") { list.adapter.histories.takeIf { it.isNotEmpty() } }
        return list
    }

    @Test
    fun orderHistoryListsOrdersByMonthFiltersByCategoryReloadsAndPages() {
        startLoggedIn()
        val list = openOrders()
        val b = list.binding!!
        fun orders() = list.adapter.histories.filterIsInstance<PurchaseLogV2>().map { it.supplier_name + " " + it.order_at }
        val all = orders()
        assertTrue(all.toString(), all.size >= 5 && all.toSet().size == all.size)
        assertEquals(all.sortedByDescending { it.substringAfter(' ') }, all)
        // one month header above each month's orders
        assertEquals(all.map { it.substringAfter(' ').take(7) }.distinct().size, list.adapter.histories.count { it is PurchaseHeader })
        // categories: "all" first, then the master's categories
        val categories = await("category tabs") { b.filterTab.takeIf { it.tabCount > 1 } }
        assertEquals("全て", categories.getTabAt(0)!!.text)

        // a category keeps only its orders; "all" brings every order back
        categories.getTabAt(1)!!.select()
        await("category orders") { orders().takeIf { it != all } }
        assertTrue(all.containsAll(orders()))
        categories.getTabAt(0)!!.select()
        await("all orders") { orders().takeIf { it == all } }

        // reload and scrolling to the end keep each order once
        b.progress.performClick()
        settle()
        scrolledDown(b.orderHistoryList)
        await("each order once") { orders().takeIf { it == all } }
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun orderFeedbackFromTheListThenDetailsWithTotalsAndMail() {
        startLoggedIn()
        var list = openOrders()
        val position = list.adapter.histories.indexOfFirst { it is PurchaseLogV2 && it.message_key == "m-1001" }
        var rows = list.binding!!.orderHistoryList
        rows.scrollToPosition(position)
        // feedback on the order's first item: stars, a choice and a comment, then done
        val holder = await("row $position") { rows.findViewHolderForAdapterPosition(position) } as PurchaseLogHolder
        find(holder.binding.itemsContainer.getChildAt(0), android.widget.ImageButton::class.java)!!.performClick()
        settle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FeedbackDialogFragment>().single()
        assertEquals("小説 上巻", dialog.binding.purchaseItemName.text.toString())
        dialog.binding.star5.performClick()
        dialog.binding.choice1Layout.performClick()
        dialog.binding.commentInput.setText("また買いたい")
        dialog.binding.done.performClick()
        val sent = await("feedback sent") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window?.decorView?.findViewById<View>(R.id.point_text1) != null } }
        println("feedback answer: " + texts(sent.window!!.decorView))
        // the feedback dialog comes back with its item when the screen turns
        controller.recreate()
        activity = controller.get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        settle()
        val turned = await("the feedback dialog after the turn") { activity.supportFragmentManager.fragments.filterIsInstance<FeedbackDialogFragment>().singleOrNull()?.takeIf { it.view != null } }
        assertEquals("小説 上巻", turned.binding.purchaseItemName.text.toString())
        list = openOrders()
        rows = list.binding!!.orderHistoryList
        sent.dismiss()
        activity.supportFragmentManager.fragments.filterIsInstance<FeedbackDialogFragment>().forEach { it.dismiss() }
        settle()

        // the order's details: items and total; its mail as HTML
        clickRow(rows, position)
        val details = await("order details") { shown<Fragment>() as? OrderHistoryDetailsFragment }
        val shownTexts = texts(details.requireView())
        assertTrue(shownTexts.toString(), shownTexts.containsAll(listOf("サンプル書店", "¥2,530")))
        assertEquals(2, details.requireView().findViewById<RecyclerView>(R.id.recycler_view_order_history_Details)!!.adapter!!.itemCount)
        details.requireView().findViewById<View>(R.id.openMailButton)!!.performClick()
        assertEquals("<p>ご注文ありがとうございます。注文番号 B-1001</p>", htmlShown())
    }

    @Test
    fun orderReportChartsTheMonthBySiteAndCategoryAndSwitchesMonths() {
        startLoggedIn()
        val list = openOrders()
        list.binding!!.reload.performClick()
        val report = await("order report") { shown<Fragment>() as? OrderReportFragment }
        val b = report.binding!!
        val month = report.month
        val chart = await("chart data") { b.graph.data }
        // by site (the checked tab): one slice per site, summing to the total shown
        fun slices() = b.graph.data!!.dataSet.entries.map { it.value.toInt() }
        val bySite = slices()
        assertEquals(String.format("¥ %,d", bySite.sum()), b.total.text.toString())
        val now = java.util.Calendar.getInstance()
        // no month after the current one
        assertEquals(report.year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1, !b.nextMonth.isShown)
        b.category.performClick()
        val byCategory = slices()
        assertEquals(bySite.sum(), byCategory.sum())
        assertNotNull(chart)

        // the month before: its header, its own data
        b.lastMonth.performClick()
        await("previous month") { b.graph.data?.takeIf { it !== chart } }
        assertEquals(if (month == 1) 12 else month - 1, report.month)
        assertEquals(activity.getString(R.string.report_month, report.month), b.monthLabel.text.toString())
        assertTrue(b.nextMonth.isShown)
        b.nextMonth.performClick()
        await("current month again") { b.graph.data?.takeIf { slices() == byCategory } }
    }
}

/** The device's geocoding service: finds every place at one point (Robolectric's own finds nothing). */
@Implements(Geocoder::class)
class PlaceGeocoder {
    @Implementation
    fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) {
        listener.onGeocode(listOf(Address(Locale.JAPAN).apply { latitude = 35.681; longitude = 139.767; featureName = name }))
    }
}
