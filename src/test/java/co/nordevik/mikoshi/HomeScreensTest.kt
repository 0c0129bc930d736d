package co.nordevik.mikoshi

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.campaign.CampaignMenuViewHolder
import app.campaign.ListItemViewHolder
import app.data2.ApiClient
import app.databinding.CampaignItemBinding
import app.ui.VideoRewardFragment
import app.viewmodel.JobTestSupport
import co.nordevik.mikoshi.model.data.Banner
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import co.nordevik.mikoshi.view.fragment.AmazonSelectAccountFragment
import co.nordevik.mikoshi.view.fragment.CampaignDetailsFragment
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.CampaignListFragment
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment
import co.nordevik.mikoshi.view.fragment.HTMLWebViewFragment
import co.nordevik.mikoshi.view.fragment.OfferwallPortalFragment
import co.nordevik.mikoshi.view.fragment.WebViewFragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The home tab and the screens it opens, run through MainActivity against the
 * replacement backend as the seeded demo user: taps on the views the screens draw, the backend's answers.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private lateinit var activity: MainActivity
    /** What the home screen started on its own (the notification permission request). */
    private var requested: List<Intent> = emptyList()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val nav get() = host.navController
    private fun shown(): Fragment = host.childFragmentManager.fragments.last()
    private fun home() = shown() as CampaignFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(what: () -> String, cond: () -> Boolean) =
        JobTestSupport.awaitMain({ "not reached: ${what()} (screen ${shown().javaClass.simpleName})" }, cond)

    private fun await(what: String, cond: () -> Boolean) = await({ what }, cond)

    private fun go(id: Int, args: Bundle? = null) {
        nav.navigate(id, args)
        idle()
    }

    /**
     * Robolectric keeps one class loader for the tests of a class: the lifecycle library's process-wide
     * AndroidViewModelFactory would hand every later test's screens view models of the first test's App
     * (its stale session). One process has one App on a device, so each test starts as a fresh process would.
     */
    @Before
    fun freshViewModelFactory() {
        JobTestSupport.freshViewModelFactory()
    }

    /** Logs in, opens the app on the home tab and waits until its three lists are filled from the backend. */
    private fun startHome(): App {
        val app = runBlocking { JobTestSupport.login("demouser01", "password123") }
        app.preferences.saveStep("register_completed")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        JobTestSupport.dismissPlayServicesNotice()
        awaitHome()
        requested = generateSequence { nextStarted() }.toList()
        return app
    }

    private fun awaitHome() = await({ "home loaded (campaigns: ${(shown() as? CampaignFragment)?.viewModel?.loginStatus?.value})" }) {
        val f = home()
        f.isResumed && f.carouselAdapter.itemCount > 0 && f.gridAdapter.itemCount > 0 && f.sectionAdapter.itemCount > 0
    }

    private fun back() {
        ShadowDialog.getLatestDialog()?.dismiss()
        nav.popBackStack(R.id.campaignFragment, false)
        awaitHome()
    }

    private fun tapBanner(type: Int) {
        val f = home()
        val position = f.carouselAdapter.banners!!.indexOfFirst { it.type == type }
        f.binding!!.bannerViewPager.setCurrentItem(position, false)
        idle()
        val pages = f.binding!!.bannerViewPager.getChildAt(0) as RecyclerView
        (pages.findViewHolderForAdapterPosition(position) as ListItemViewHolder).binding.imageView.performClick()
        idle()
    }

    private fun tapMenu(type: Int) {
        val f = home()
        val position = f.gridAdapter.menus!!.indexOfFirst { it.type == type }
        (f.binding!!.menuRecyclerView.findViewHolderForAdapterPosition(position) as CampaignMenuViewHolder).menuItem.performClick()
        idle()
    }

    /** The row drawn for position (the next frames lay it out). */
    private fun rowAt(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        await("row $position drawn") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity

    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun alertText(): String = latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun homeShowsTheBackendsBannersMenusCampaignsAndAsksForNotifications() {
        startHome()
        val f = home()
        // banners in force (the ended one is left out by the server), menus and the running campaigns
        assertEquals(listOf(1, 6, 9, 10), f.carouselAdapter.banners!!.map { it.type })
        assertEquals(listOf(7, 1, 5, 13, 14), f.gridAdapter.menus!!.map { it.type })
        assertEquals(listOf(1L, 2L, 3L), f.sectionAdapter.campaigns!!.map { it.id }.sorted())
        val b = f.binding!!
        // the content replaced the loading screen; one page dot per banner; menu tiles carry the server's titles
        assertEquals(View.VISIBLE, b.swipeRefresh.visibility)
        assertEquals(View.GONE, b.loadingLayout.visibility)
        assertEquals(4, b.pageIndicatorLayout.childCount)
        val firstTile = b.menuRecyclerView.findViewHolderForAdapterPosition(0) as CampaignMenuViewHolder
        assertEquals("アンケート", firstTile.titleText.text.toString())
        // the user can still earn points, so the campaign list stays and the upper-limit notice is hidden
        assertEquals(View.VISIBLE, b.listContainer.visibility)
        assertEquals(View.GONE, b.upperLimitLayout.visibility)
        val permissions = requested.single { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), permissions.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())
    }

    @Test
    fun bannerAndMenuTapsOpenTheScreenOfTheirType() {
        val app = startHome()
        val userId = app.preferences.getString(app.preferences.userIdKey)!!

        // banners: GMO research -> its explanation; web view banner -> the in-app web view of its URL
        tapBanner(1)
        assertEquals(R.id.GmoQuestionnaireExplanationFragment, nav.currentDestination?.id)
        back()
        tapBanner(6)
        assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
        assertEquals("https://service.example/info/", (shown() as WebViewFragment).args.url)
        back()
        // video banner -> the video reward dialog over the home screen
        tapBanner(9)
        assertTrue(home().childFragmentManager.fragments.any { it is VideoRewardFragment })
        home().childFragmentManager.fragments.filterIsInstance<VideoRewardFragment>().forEach { it.dismissNow() }
        // campaign banner -> that campaign's details
        tapBanner(10)
        assertEquals(R.id.navigation_campaign_details, nav.currentDestination?.id)
        assertEquals(1L, (shown() as CampaignDetailsFragment).args.campaign!!.id)
        back()

        // top menus: enquete -> enquete list; research -> GMO explanation; mall -> web view of the mall URL
        tapMenu(7)
        assertEquals(R.id.enqueteListFragment, nav.currentDestination?.id)
        back()
        tapMenu(1)
        assertEquals(R.id.GmoQuestionnaireExplanationFragment, nav.currentDestination?.id)
        back()
        tapMenu(5)
        assertEquals("https://mall.example/?uid=$userId", (shown() as WebViewFragment).args.url)
        back()
        tapMenu(13)
        assertEquals(R.id.OfferwallPortalFragment, nav.currentDestination?.id)
        back()
        tapMenu(14)
        assertTrue(home().childFragmentManager.fragments.any { it is VideoRewardFragment })
        home().childFragmentManager.fragments.filterIsInstance<VideoRewardFragment>().forEach { it.dismissNow() }
    }

    @Test
    fun bannerTypesTheSeedDoesNotShowRouteToAmazonTheBrowserOrNothing() {
        startHome()
        val f = home()
        val gson = Gson()
        fun banner(json: String) = gson.fromJson(json, Banner::class.java)
        // banners as the backend would send them, delivered to the carousel's observer
        f.viewModel.oauthStatus.value = Status.Success(listOf(
            banner("""{"name":"amazon","type":4,"url":"","image_url":"https://img.example/a.png","start_at":0,"end_at":0}"""),
            banner("""{"name":"browser","type":5,"url":"https://service.example/out/","image_url":"https://img.example/b.png","start_at":0,"end_at":0}"""),
            banner("""{"name":"app scheme","type":6,"url":"ftp://files.example/x","image_url":"https://img.example/c.png","start_at":0,"end_at":0}"""),
            banner("""{"name":"no list","type":2,"url":"","image_url":"https://img.example/d.png","start_at":0,"end_at":0}"""),
            banner("""{"name":"gone campaign","type":10,"url":"","image_url":"https://img.example/e.png","start_at":0,"end_at":0,"campaign_id":4}""")
        ))
        idle()
        assertEquals(listOf(4, 5, 6, 2, 10), f.carouselAdapter.banners!!.map { it.type })

        tapBanner(5)   // external browser
        assertEquals("https://service.example/out/", nextStarted()!!.dataString)
        // web view banner with neither http(s) nor the app's own scheme, offerwall banner without URLs, campaign not listed: nothing
        for (type in listOf(6, 2, 10)) {
            tapBanner(type)
            assertEquals("type $type", R.id.campaignFragment, nav.currentDestination?.id)
            assertNull(nextStarted())
        }
        tapBanner(4)   // Amazon linkage explanation
        assertEquals(R.id.amazon_explanation, nav.currentDestination?.id)
    }

    @Test
    fun campaignRowOpensDetailsAndTheSiteAfterTheVisitIsRecorded() {
        startHome()
        // a row of the home's campaign section opens its details
        val f = home()
        val first = f.sectionAdapter.campaigns!![0]
        rowAt(f.binding!!.campaignRecyclerView, 0).performClick()
        idle()
        assertEquals(R.id.navigation_campaign_details, nav.currentDestination?.id)
        assertEquals(first.id, (shown() as CampaignDetailsFragment).args.campaign!!.id)
        back()

        // the campaign list by type ("recommend": the backend's recommended campaigns)
        go(R.id.navigation_campaign_list, Bundle().apply { putString("campaignId", "recommend") })
        val list = shown() as CampaignListFragment
        await("campaign list") { list.campaignAdapter.itemCount > 0 }
        assertEquals(listOf(1L, 3L), list.campaignAdapter.campaigns!!.map { it.id })
        // a reload with fewer, then more campaigns than the list holds: each row shows the new list's campaign
        val (one, three) = list.campaignAdapter.campaigns!!
        for (next in listOf(listOf(three), listOf(one, three, one), listOf(one, three))) {
            list.listViewModel.statusLiveData.value = Status.Success(next)
            val ids = next.indices.map { DataBindingUtil.getBinding<CampaignItemBinding>(rowAt(list.binding!!.campaignRecyclerView, it))!!.campaign!!.id }
            assertEquals(next.map { it.id } to next.size, ids to list.binding!!.campaignRecyclerView.adapter!!.itemCount)
        }
        // a row shows the campaign's points as its cost and its capacity as such
        val row = DataBindingUtil.getBinding<CampaignItemBinding>(rowAt(list.binding!!.campaignRecyclerView, 0))!!
        assertEquals("100" to "1000", row.costView.text.toString() to row.capacityView.text.toString())
        rowAt(list.binding!!.campaignRecyclerView, 1).performClick()
        idle()
        val details = shown() as CampaignDetailsFragment
        assertEquals(3L, details.args.campaign!!.id)

        // "go to the site" asks first; on 移動 the visit is recorded, then the first item's URL opens outside
        details.binding!!.registrationButton.performClick()
        idle()
        assertEquals("サイトに移動します", latestAlert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var opened: Intent? = null
        await("site opened") { opened = nextStarted(); opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("https://shop.example/rail", opened!!.dataString)
        assertEquals(View.GONE, details.binding!!.progressView.visibility)
    }

    @Test
    fun offerwallPortalOpensTheOfferwallOfEachMenuInTheWebView() {
        val app = startHome()
        val userId = app.preferences.getString(app.preferences.userIdKey)!!
        tapMenu(13)
        val portal = shown() as OfferwallPortalFragment
        val b = portal.binding!!
        idle()
        assertEquals("ポイントをためる", b.descriptionView.text.toString())
        assertEquals(4, portal.adapter.itemCount)
        val expected = listOf("a", "b", "c", "d").map { "https://offers.example/$it?uid=$userId" }
        for (i in 0 until 4) {
            rowAt(b.recyclerView, i).performClick()
            idle()
            assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
            assertEquals(expected[i], (shown() as WebViewFragment).args.url)
            nav.popBackStack()
            await("portal back") { shown() is OfferwallPortalFragment && shown().isResumed }
        }
        // an offerwall whose URL list the server left out: the non-cancelable "preparing" dialog, and no navigation
        val menu = Gson().toJsonTree(portal.viewModelDelegate.value.menuData).asJsonObject
        menu.getAsJsonObject("campaign_top_menu_data").remove("skyflag_url_list")
        nav.popBackStack()
        awaitHome()
        go(R.id.OfferwallPortalFragment, Bundle().apply { putSerializable("menuData", Gson().fromJson(menu, CampaignTopMenu::class.java)) })
        val preparing = shown() as OfferwallPortalFragment
        rowAt(preparing.binding!!.recyclerView, 0).performClick()
        idle()
        assertEquals(app.getString(R.string.title_campaign_ow_preparing_message), alertText())
        assertFalse(shadowOf(latestAlert()).isCancelable)
        assertEquals(R.id.OfferwallPortalFragment, nav.currentDestination?.id)
    }

    @Test
    fun webViewLoadsWithTheSessionAndSendsLinksOutsideTheAllowListToTheBrowser() {
        val app = startHome()
        val token = app.preferences.getToken()!!
        go(R.id.webViewFragment, Bundle().apply { putString("url", "https://ow.example/offers?uid=1") })
        val web = shown() as WebViewFragment
        val webView = web.binding!!.webView
        await("page requested") { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("https://ow.example/offers?uid=1", shadowOf(webView).lastLoadedUrl)
        assertEquals(token, shadowOf(webView).lastAdditionalHttpHeaders["AUTH-TOKEN"])
        assertTrue(webView.settings.javaScriptEnabled)

        val client = shadowOf(webView).webViewClient
        fun open(url: String): Boolean = client.shouldOverrideUrlLoading(webView, request(url))
        // allow-listed hosts stay in the web view
        for (url in listOf("https://ow.example/next", "https://wall.smaad.net/wall/1", "https://login.live.com/x", "https://d-money.jp/a")) {
            assertFalse(url, open(url))
            assertNull(url, nextStarted())
        }
        // any other link goes to the browser
        assertTrue(open("https://shop.example/item"))
        assertEquals("https://shop.example/item", nextStarted()!!.dataString)
        // page finished hides the loader
        client.onPageFinished(webView, "https://ow.example/next")
        assertEquals(View.GONE, web.binding!!.progressFrame.visibility)
        // the offerwall's contact page is opened outside
        client.doUpdateVisitedHistory(webView, "https://ow.example/ad/p/ow/contact?x=1", false)
        assertEquals("https://ow.example/ad/p/ow/contact?x=1", nextStarted()!!.dataString)

        // the HTML web view shows the given HTML and sends every link outside
        go(R.id.htmlWebViewFragment, Bundle().apply { putString("html", "<p>news <a href='https://news.example/1'>more</a></p>") })
        idle()
        val html = shown() as HTMLWebViewFragment
        val htmlView = html.binding!!.webView
        assertEquals("<p>news <a href='https://news.example/1'>more</a></p>", shadowOf(htmlView).lastLoadDataWithBaseURL.data)
        assertTrue(shadowOf(htmlView).webViewClient.shouldOverrideUrlLoading(htmlView, request("https://news.example/1")))
        assertEquals("https://news.example/1", nextStarted()!!.dataString)
    }

    @Test
    fun gmoExplanationShowsTheConsentAndSavesTheUsersChoice() {
        val app = startHome()
        val userId = app.preferences.getString(app.preferences.userIdKey)!!
        val service = ApiClient.getInstance().service
        val token = app.preferences.getToken()!!
        tapMenu(1)
        val gmo = shown() as GmoQuestionnaireExplanationFragment
        await("consent loaded") { gmo.viewModel.status.value is Status.Success<*> && gmo.explanationText != null }
        val b = gmo.binding!!
        val initial = runBlocking { service.getGmorSubscriptionStatus(token).body()!!.can_upload_email_to_gmor }
        assertEquals(initial, b.checkBox.isChecked)

        // the row toggles the check box; "answer" saves it, opens the survey wall outside and leaves the screen
        if (!b.checkBox.isChecked) b.selectorLayout.performClick()
        assertTrue(b.checkBox.isChecked)
        b.answerButton.performClick()
        assertEquals("https://research.example/wall?uid=$userId", nextStarted()!!.dataString)
        await("back home") { shown() is CampaignFragment }
        await("consent saved") { runBlocking { service.getGmorSubscriptionStatus(token).body()!!.can_upload_email_to_gmor } }

        // unsubscribing asks, then saves "no" and hides the unsubscribe link
        tapMenu(1)
        val again = shown() as GmoQuestionnaireExplanationFragment
        await("consent shown") { again.viewModel.status.value is Status.Success<*> }
        assertTrue(again.binding!!.checkBox.isChecked)
        assertEquals(View.VISIBLE, again.binding!!.unsubscribeLayout.visibility)
        again.binding!!.unsubscribeText.performClick()
        idle()
        assertEquals(app.getString(R.string.gmo_questionnaire_stop_subscription), alertText())
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await("unsubscribed") { again.binding!!.unsubscribeLayout.visibility == View.GONE }
        assertFalse(again.binding!!.checkBox.isChecked)
        assertFalse(runBlocking { service.getGmorSubscriptionStatus(token).body()!!.can_upload_email_to_gmor })
    }

    @Test
    fun amazonSelectAccountThenLinkageUploadsEveryServerGivenPage() {
        val app = startHome()
        val token = app.preferences.getToken()!!
        val service = ApiClient.getInstance().service
        val account = runBlocking { service.getAccounts(token).body()!!.accounts.first() }

        // select account: the linked mail accounts; a tap asks the server for this account's URLs
        go(R.id.amazonSelectAccountFragment)
        val select = shown() as AmazonSelectAccountFragment
        val list = select.binding!!.accountList
        await("accounts listed") { list.findViewHolderForAdapterPosition(0) != null && select.accountAdapter.itemCount > 0 }
        val row = (0 until select.accountAdapter.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it != null && texts(it).contains(account.uid) }!!
        row.performClick()
        // the server's first Amazon URL opens the linkage screen's web view (Amazon asks to sign in there)
        await("linkage opened") { shown() is AmazonLinkageFragment }
        assertEquals(account.id, select.account!!.id)
        val linkage = shown() as AmazonLinkageFragment
        val webView = linkage.binding!!.webView
        assertEquals("https://www.amazon.co.jp/gp/your-account/order-history?startIndex=0", shadowOf(webView).lastLoadedUrl)
        // Amazon's pages can't be fetched here: the stored URLs are pointed at the backend's copies of them
        val stored = JsonParser.parseString(app.preferences.getString(app.preferences.jsonKey)).asJsonObject
        stored.getAsJsonArray("urls").forEach { it.asJsonObject.addProperty("url", "http://localhost:8080/pages/orders-" + it.asJsonObject["id"].asInt) }
        app.preferences.putString(app.preferences.jsonKey, stored.toString())

        // linkage: once Amazon's cookies are there, each URL is fetched and its HTML posted
        CookieManager.getInstance().setCookie("https://www.amazon.co.jp/", "at-acbjp=signed-in")
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.amazon.co.jp/")
        await("linkage finished") { linkage.vm.errorStatus.value == Status.Success(true) }
        idle()
        assertEquals(app.getString(R.string.amazon_alignment_scraping_finish), alertText())
        assertEquals("取得データ 2 / 2", linkage.binding!!.countText.text.toString())
        assertEquals(View.VISIBLE, linkage.binding!!.resultLayout.visibility)
        assertNull(app.preferences.getString(app.preferences.jsonKey))
        // the orders of both pages reached the order history
        val logs = Gson().toJson(runBlocking { service.getPurchaseLogs(token, 50, "", 0, 0).body() })
        for (key in listOf("W-9001", "W-9002", "W-9003")) assertTrue(key, logs.contains(key))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

}
