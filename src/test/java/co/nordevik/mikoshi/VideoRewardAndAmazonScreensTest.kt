package co.nordevik.mikoshi

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.campaign.CampaignMenuViewHolder
import app.data2.ApiClient
import app.databinding.RewardBindingBase
import app.ui.MrecPopupDialog
import app.ui.VideoRewardFragment
import app.ui.VideoWatchedDialog
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonExplanationFragment
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import co.nordevik.mikoshi.view.fragment.AmazonSelectAccountFragment
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.model.data.Status
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The home tab's video reward sheet and the Amazon linkage's way in, through MainActivity against the
 * replacement backend. The ad SDK has no ad here: the test makes the listener calls the SDK makes after a rewarded ad.
 */
@RunWith(RobolectricTestRunner::class)
class VideoRewardAndAmazonScreensTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val nav get() = host.navController
    private fun shown(): Fragment = host.childFragmentManager.fragments.last()
    private fun home() = shown() as CampaignFragment
    private fun await(cond: () -> Boolean) = JobTestSupport.awaitMain(cond = cond)
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    private fun alertText(): String = latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Before
    fun freshViewModelFactory() {
        JobTestSupport.freshViewModelFactory()
    }

    private fun startHome(app: App) {
        app.preferences.saveStep("register_completed")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        JobTestSupport.dismissPlayServicesNotice()
        await { home().isResumed && home().gridAdapter.itemCount > 0 }
    }

    private fun sheet() = home().childFragmentManager.fragments.filterIsInstance<VideoRewardFragment>().singleOrNull()
    private fun sheetViews(f: VideoRewardFragment) = DataBindingUtil.getBinding<RewardBindingBase>(f.requireView())!!
    private fun watchedDialog() = sheet()?.childFragmentManager?.fragments?.filterIsInstance<VideoWatchedDialog>()?.lastOrNull()

    /** The video tile opens the sheet; it is ready once the server's values are shown and a video id is held. */
    private fun openSheet(): VideoRewardFragment {
        val f = home()
        val position = f.gridAdapter.menus!!.indexOfFirst { it.type == 14 }
        (f.binding!!.menuRecyclerView.findViewHolderForAdapterPosition(position) as CampaignMenuViewHolder).menuItem.performClick()
        await { sheet()!!.isResumed && sheet()!!.videoId.isNotEmpty() && sheetViews(sheet()!!).watchableText.text.isNotEmpty() }
        return sheet()!!
    }

    private fun closeSheet() {
        sheet()!!.dismiss()
        await { sheet() == null }
    }

    private inline fun <reified T> sdkObject(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** What the ad SDK calls on the sheet after a rewarded ad ran to the end; the sheet signs the id and claims the ticket. */
    private fun watchToTheEnd(f: VideoRewardFragment, ticketsLeft: Int, turnTheScreen: Boolean = false) {
        val id = f.videoId
        val ad = sdkObject<MaxAd>()
        f.onAdDisplayed(ad)
        f.onUserRewarded(ad, sdkObject<MaxReward>())
        f.onAdHidden(ad)
        // the reward's dialog counts the tickets still needed, and the next video's id is asked for at once
        await { watchedDialog()?.view != null && f.videoId.isNotEmpty() && f.videoId != id }
        if (turnTheScreen) { // the dialog comes back with its count over the sheet, which it answers to
            controller.recreate()
            activity = controller.get()
            await { watchedDialog()?.view != null && sheet()!!.isResumed }
            assertTrue(watchedDialog()!!.listener === sheet())
        }
        val dialog = watchedDialog()!!.requireView()
        assertEquals("あと${ticketsLeft}回みれば1pt獲得できます。", dialog.findViewById<TextView>(R.id.ticketsToExchange).text.toString())
        dialog.findViewById<ImageView>(R.id.closeButton).performClick()
        await { watchedDialog() == null }
    }

    @Test
    fun videoSheetRewardsThroughTheSdkCallbackAndExchangesTheUsersOwnTicketsOnAFreshReopening() {
        val app = runBlocking { JobTestSupport.login("demouser01", "password123") }
        startHome(app)
        val service = ApiClient.getInstance().service
        val token = app.preferences.getToken()!!
        val pointsBefore = runBlocking { service.getPoints(token).body()!!.point.total }

        var f = openSheet()
        var v = sheetViews(f)
        assertEquals("あと5枚で1ptゲット", v.watchableText.text.toString())
        assertFalse(v.getRewardButton.isEnabled)
        for (left in 4 downTo 0) watchToTheEnd(f, left, turnTheScreen = left == 0)
        assertEquals(5, runBlocking { service.getVideo(token).body()!!.ticket_count })

        // reopened: the server's values now, not the last reward's dialog again; the wait before the next video counts down
        closeSheet()
        f = openSheet()
        v = sheetViews(f)
        assertNull(watchedDialog())
        assertEquals("あと0枚で1ptゲット", v.watchableText.text.toString())
        assertTrue(v.getRewardButton.isEnabled)
        assertEquals(View.VISIBLE, v.headerImageCard.visibility)
        val wait = f.secondsToAvailable
        assertTrue("$wait", wait in 1..30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue("${f.secondsToAvailable}", f.secondsToAvailable in wait - 4 until wait)
        assertEquals(String.format("00時間00分%02d秒", f.secondsToAvailable), v.timeLeftText.text.toString())

        // the reward button exchanges the five tickets: the points are shown and the sheet reloads
        v.getRewardButton.performClick()
        await { activity.supportFragmentManager.fragments.any { it is MrecPopupDialog && it.view != null } }
        var popup = activity.supportFragmentManager.fragments.filterIsInstance<MrecPopupDialog>().single()
        assertEquals("1ポイント獲得しました", popup.requireView().findViewById<TextView>(R.id.messageTextView).text.toString())
        assertEquals(pointsBefore + 1, runBlocking { service.getPoints(token).body()!!.point.total })
        // the popup comes back with its message when the screen turns, over the sheet
        controller.recreate()
        activity = controller.get()
        await { activity.supportFragmentManager.fragments.any { it is MrecPopupDialog && it.view != null } && sheet()?.isResumed == true }
        popup = activity.supportFragmentManager.fragments.filterIsInstance<MrecPopupDialog>().single()
        assertEquals("1ポイント獲得しました", popup.requireView().findViewById<TextView>(R.id.messageTextView).text.toString())
        f = sheet()!!
        v = sheetViews(f)
        await { v.watchableText.text.toString() == "あと5枚で1ptゲット" && !v.getRewardButton.isEnabled }
        popup.dismissNow()

        // five more; while the sheet shows them, the same account spends them elsewhere: the server's refusal is shown
        for (left in 4 downTo 0) watchToTheEnd(f, left)
        closeSheet()
        f = openSheet()
        v = sheetViews(f)
        assertTrue(v.getRewardButton.isEnabled)
        assertTrue(runBlocking { service.exchangeTickets(token).isSuccessful })
        v.getRewardButton.performClick()
        await { ShadowDialog.getLatestDialog() is AlertDialog && latestAlert().isShowing }
        assertEquals("チケットが足りません", alertText())
        assertEquals(pointsBefore + 2, runBlocking { service.getPoints(token).body()!!.point.total })
    }

    @Test
    fun amazonExplanationOkChecksTheAnalysisThenTheSelectedAccountOpensTheLinkageWhichFetchesWithTheSignInCookies() {
        val app = runBlocking { JobTestSupport.register("amazonscr01") }
        startHome(app)
        nav.navigate(R.id.amazon_explanation)
        await { shown() is AmazonExplanationFragment && shown().isResumed }
        val explanation = shown() as AmazonExplanationFragment
        fun confirm() {
            explanation.binding!!.amazonAlignment.performClick()
            await { latestAlert().isShowing && alertText() == app.getString(R.string.amazon_alignment_dialog) }
            latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }

        // no mail account analysed yet: OK asks the server, which says so, and the screen stays
        confirm()
        await { latestAlert().isShowing && alertText() == app.getString(R.string.sync_request_failed) }
        assertEquals(R.id.amazon_explanation, nav.currentDestination?.id)
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // with a linked mail analysed, OK goes on to the account selection
        val uid = "amazonscr01@i-mail.example"
        runBlocking { JobTestSupport.linkMail(app, uid) }
        confirm()
        await { shown() is AmazonSelectAccountFragment && shown().isResumed }
        val select = shown() as AmazonSelectAccountFragment
        val list = select.binding!!.accountList
        await { list.findViewHolderForAdapterPosition(0) != null }
        (0 until select.accountAdapter.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { texts(it).contains(uid) }.performClick()

        // the server's Amazon URLs pass the screen's check: the first opens in the linkage's web view
        await { shown() is AmazonLinkageFragment && shown().isResumed }
        val linkage = shown() as AmazonLinkageFragment
        val webView = linkage.binding!!.webView
        assertEquals("https://www.amazon.co.jp/gp/your-account/order-history?startIndex=0", shadowOf(webView).lastLoadedUrl)

        // Amazon can't be reached here: the stored pages are pointed at a local server that notes the cookies it gets
        val cookies = CopyOnWriteArrayList<String?>()
        val pages = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { ex ->
                cookies += ex.requestHeaders.getFirst("Cookie")
                val body = "<html><body>orders</body></html>".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val stored = JsonParser.parseString(app.preferences.getString(app.preferences.jsonKey)).asJsonObject
            stored.getAsJsonArray("urls").forEach { it.asJsonObject.addProperty("url", "http://localhost:${pages.address.port}/orders/" + it.asJsonObject["id"].asInt) }
            app.preferences.putString(app.preferences.jsonKey, stored.toString())
            android.webkit.CookieManager.getInstance().setCookie("https://www.amazon.co.jp/", "at-acbjp=signed-in")
            shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.amazon.co.jp/")
            await { linkage.vm.errorStatus.value == Status.Success(true) }
            assertEquals("取得データ 2 / 2", linkage.binding!!.countText.text.toString())
            assertEquals(2, cookies.size)
            for (c in cookies) assertTrue("$c", c!!.contains("at-acbjp=signed-in"))
        } finally {
            pages.stop(0)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
