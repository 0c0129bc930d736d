package co.nordevik.mikoshi

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.click.AppOpenAdManager
import app.data2.ApiClient
import app.viewmodel.JobTestSupport
import app.viewmodel.JobTestSupport.awaitMain
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.PushNotificationService
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import listener.TaskCompleteListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType

/** The shell's jobs (MainActivity, push service): deep links, mail sync, session expiry, push, app-open stats. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * AndroidViewModelFactory keeps its first Application in a static: in one JVM every later test's
     * MainActivity view model would read an earlier test's App (its store, its session). One process has one App.
     */
    @Before
    fun forgetTheEarlierTestsApplication() {
        JobTestSupport.freshViewModelFactory()
    }

    /** A fresh user (the backend is shared by every test of the JVM) with the registration completed. */
    private fun registeredUser(prefix: String, linkMail: Boolean): App = runBlocking {
        val id = prefix + (System.nanoTime() % 100_000_000)
        val app = JobTestSupport.register(id)
        app.preferences.saveStep("register_completed")
        if (linkMail) JobTestSupport.linkMail(app, "$id@i-mail.example")
        app
    }

    private fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    private fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the menu item in the action bar (what the user sees), by its title. */
    private fun tapMenu(activity: MainActivity, titleRes: Int) {
        val title = activity.getString(titleRes)
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == title -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val item = find(activity.window.decorView) ?: throw AssertionError("no menu item '$title' shown")
        assertTrue(item.performClick())
    }

    private fun awaitSnackbar(activity: MainActivity, textRes: Int) {
        val text = activity.getString(textRes)
        awaitMain { texts(activity.window.decorView).contains(text) }
    }

    /** The app's own dialogs that are showing (Play services' availability dialog is a framework one). */
    private fun errorDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    /** The VIEW intents that the activity started (the campaign screen also asks for the notification permission). */
    private fun viewIntents(activity: MainActivity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.toList()

    // ---- deep links ----

    @Test
    fun deepLinksOpenTheMallItemEnquetesWebViewAndBrowserAndStoreTheAuthCallback() {
        val app = registeredUser("link", linkMail = false)
        val token = app.preferences.token!!
        val enqueteId = runBlocking { ApiClient.getInstance().service.getEnqueteList(token, 10).body()!!.enquetes!!.first().id }

        // cold start by a shopping link: the item's URL (GET mall/item_url) opens in the browser
        val controller = start(link("mikoshi://shopping_detail?item_id=A100"))
        val activity = controller.get()
        var opened = emptyList<Intent>()
        awaitMain { opened = viewIntents(activity); opened.isNotEmpty() }
        val browser = opened.single()
        assertTrue(browser.dataString, browser.dataString!!.startsWith("https://mall.example/items/A100?uid="))
        val nav = nav(activity)
        assertEquals(R.id.campaignFragment, nav.currentDestination?.id)

        // a running app: enquete list, then back and an enquete's detail
        controller.newIntent(link("mikoshi://enquete_list")); idle()
        assertEquals(R.id.enqueteListFragment, nav.currentDestination?.id)
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        controller.newIntent(link("mikoshi://enquete_detail?id=$enqueteId")); idle()
        assertEquals(R.id.enqueteDetailFragment, nav.currentDestination?.id)
        assertEquals(enqueteId, nav.currentBackStackEntry!!.arguments!!.get("enqueteId"))
        activity.onBackPressedDispatcher.onBackPressed(); idle()

        // open_web_view?redirect: the web view with that URL
        controller.newIntent(link("mikoshi://open_web_view?redirect=http%3A%2F%2Flocalhost%3A8080%2Fhelp")); idle()
        assertEquals(R.id.webViewFragment, nav.currentDestination?.id)
        assertEquals("http://localhost:8080/help", nav.currentBackStackEntry!!.arguments!!.getString("url"))

        // shopping link into the running app: the item's URL in the web view
        controller.newIntent(link("mikoshi://shopping_detail?item_id=B200"))
        awaitMain { nav.currentBackStackEntry?.arguments?.getString("url")?.contains("/items/B200") == true }
        assertEquals(R.id.webViewFragment, nav.currentDestination?.id)

        // /browser?url: handed to the browser
        controller.newIntent(link("mikoshi://open/browser?url=https%3A%2F%2Fshop.example%2Fsale")); idle()
        assertEquals("https://shop.example/sale", viewIntents(activity).single().dataString)

        // the sign-in redirect: its parameters are stored, then the graph's deep link opens the URL-scheme screen
        controller.newIntent(link("https://app.example/success?client_state=st-1&code=cd-1&auth_key=ak-1")); idle()
        val store = app.preferences
        assertEquals("app.example", store.getString(store.hostKey))
        assertEquals("st-1", store.getString(store.clientStateKey))
        assertEquals("cd-1", store.getString(store.codeKey))
        assertTrue(nav.currentBackStack.value.any { it.destination.id == R.id.urlSchemeFragment })
    }

    @Test
    fun deepLinksWithUnknownOrMissingValuesChangeNothingAndACallbackClearsOldParameters() {
        val app = registeredUser("linkbad", linkMail = false)
        val controller = start()
        val activity = controller.get()
        val nav = nav(activity)
        // an item the mall does not know (404), a non-numeric enquete id, a web view without redirect
        for (uri in listOf("mikoshi://shopping_detail?item_id=Z999", "mikoshi://enquete_detail?id=abc", "mikoshi://open_web_view")) {
            controller.newIntent(link(uri)); idle()
            assertEquals(uri, R.id.campaignFragment, nav.currentDestination?.id)
        }
        // the unknown item is looked up on another thread: a known item's link after it opens its page, and only that one
        controller.newIntent(link("mikoshi://shopping_detail?item_id=A100"))
        awaitMain { nav.currentDestination?.id == R.id.webViewFragment }
        assertEquals(listOf(R.id.campaignFragment, R.id.webViewFragment), nav.currentBackStack.value.map { it.destination.id }.filter { it != nav.graph.id })
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("url")!!.contains("/items/A100"))
        assertEquals(emptyList<Intent>(), viewIntents(activity))

        // a calendar callback without code or auth key: the old values are not kept
        val store = app.preferences
        store.putString(store.codeKey, "old-code"); store.putString(store.authKeyParamKey, "old-key")
        controller.newIntent(link("https://calendar.app.example/success?client_state=st-2")); idle()
        assertEquals("calendar.app.example", store.getString(store.hostKey))
        assertEquals("st-2", store.getString(store.clientStateKey))
        assertEquals("", store.getString(store.codeKey))
        assertEquals("", store.getString(store.authKeyParamKey))
    }

    // ---- mail sync ----

    @Test
    fun resumeSyncsTheMailSilentlyAndTheSyncMenuSaysAMinuteHasNotPassed() {
        val app = registeredUser("sync", linkMail = true)
        val activity = start().get()
        // on resume: analysis state, then the sync request; the time is stored, no snackbar
        awaitMain { app.preferences.prefs.getLong(app.preferences.lastSyncTimeKey, 0L) > 0L }
        idle()
        val statuses = listOf(R.string.sync_request_success, R.string.sync_request_in_progress,
            R.string.sync_request_not_analysed, R.string.sync_request_failed).map { activity.getString(it) }
        assertEquals(emptyList<String>(), texts(activity.window.decorView).filter { it in statuses })

        // the schedule tab's sync menu within the minute
        activity.findViewById<View>(R.id.scheduleFragment)!!.performClick(); idle()
        tapMenu(activity, R.string.view_menu_sync_mail)
        awaitSnackbar(activity, R.string.sync_request_in_progress)
    }

    @Test
    fun syncMenuWaitsForTheAnalysisThenRequestsOnceAMinute() {
        val app = registeredUser("syncnew", linkMail = false)
        val activity = start().get()
        activity.findViewById<View>(R.id.orderHistoryListFragment)!!.performClick(); idle()
        // no mail analysed yet: nothing is requested
        tapMenu(activity, R.string.view_menu_sync_mail)
        awaitSnackbar(activity, R.string.sync_request_not_analysed)
        assertEquals(0L, app.preferences.prefs.getLong(app.preferences.lastSyncTimeKey, 0L))

        // once a linked address is analysed the request is made (POST purchase_logs + sync_request code 1)
        runBlocking { JobTestSupport.linkMail(app, "late${System.nanoTime() % 100_000_000}@i-mail.example") }
        tapMenu(activity, R.string.view_menu_sync_mail)
        awaitSnackbar(activity, R.string.sync_request_success)
        assertTrue(app.preferences.prefs.getLong(app.preferences.lastSyncTimeKey, 0L) > 0L)
    }

    // ---- session expiry ----

    @Test
    fun anExpiredSessionShowsTheErrorDialogWhoseOkReturnsToTheWalkthrough() {
        val app = registeredUser("expire", linkMail = false)
        // the server ends the session (e.g. a logout elsewhere)
        runBlocking { ApiClient.getInstance().service.logout(app.preferences.token!!) }
        val activity = start().get()
        awaitMain { errorDialogs().isNotEmpty() }
        val dialog = errorDialogs().last()
        assertEquals("ログインの有効期限が切れました。もう一度ログインしてください", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(R.id.walkThroughFragment, nav(activity).currentDestination?.id)
        assertNull(app.preferences.token)
        assertNull(app.preferences.getRegistrationState())
        // the walkthrough replaced the expired screens: Back leaves the app
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(activity.isFinishing)
    }

    // ---- push ----

    @Test
    fun aPushIsPostedOnTheDefaultChannelAndOpensTheAppAndTheFcmTokenIsSent() {
        val app = registeredUser("push", linkMail = false)
        val service = Robolectric.setupService(PushNotificationService::class.java)
        val data = Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.notification.title", "New points"); putString("gcm.notification.body", "You earned 100 points")
        }
        service.onMessageReceived(RemoteMessage(data))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).getNotification(3333)
        assertNotNull(posted)
        assertEquals("fcm_default_channel", posted.channelId)
        assertNotNull(manager.getNotificationChannel("fcm_default_channel"))
        assertEquals("New points", posted.extras.getString("android.title"))
        assertEquals("You earned 100 points", posted.extras.getString("android.text"))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // the token that FCM hands the campaign screen is posted (v1/users/me/fcm/token) and kept once accepted
        val activity = start().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val campaign = host.childFragmentManager.fragments.filterIsInstance<CampaignFragment>().single()
        TaskCompleteListener(campaign, 0).onComplete(Tasks.forResult("fcm-token-1"))
        awaitMain { app.preferences.getString(app.preferences.fcmTokenKey) == "fcm-token-1" }
    }

    // ---- app-open ad stats ----

    @Test
    fun anActivityStartChecksTheAppOpenStatsAndRecordsTheOpening() {
        val app = registeredUser("appopen", linkMail = false)
        val service = ApiClient.getInstance().service
        val token = app.preferences.token!!
        assertTrue(runBlocking { service.getAppOpenViewStats(token).body()!!.is_enable_to_watch })
        val controller = start()
        // AppLovin's init (asynchronous) starts the app-open manager; it acts on the next activity start:
        // the user leaves the app and comes back
        awaitMain { AppLovinSdk.getInstance(controller.get()).isInitialized }
        // the SDK hands its init callback (which creates the manager) to the main thread after it reports itself
        // initialised: the manager then listens to the activities' starts
        val callbacks = android.app.Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }
        awaitMain { (callbacks.get(app) as Collection<*>).any { it!!.javaClass.enclosingClass == AppOpenAdManager::class.java } }
        // AppLovin loads no ad here: the manager is handed one that has loaded
        val listener = (callbacks.get(app) as Collection<*>).first { it!!.javaClass.enclosingClass == AppOpenAdManager::class.java }!!
        val manager = listener.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(listener)
        val ad = ReadyAppOpenAd(app)
        AppOpenAdManager::class.java.getDeclaredField("appOpenAd").apply { isAccessible = true }.set(manager, ad)
        // one return (restart() runs onStart): the server allowed it and an ad is ready, so it is shown and the opening
        // is recorded once (POST show_app_open); the interval now refuses another one
        controller.pause().stop().restart().resume()
        awaitMain { TestBackend.appOpens(app.preferences.getString(app.preferences.loginIdKey)!!) > 0 }
        idle()
        assertEquals(1, ad.shown)
        assertEquals(1, TestBackend.appOpens(app.preferences.getString(app.preferences.loginIdKey)!!))
        assertFalse(runBlocking { service.getAppOpenViewStats(token).body()!!.is_enable_to_watch })
    }

    // ---- in-app update ----

    /**
     * Play's FakeAppUpdateManager stands for the Play Store. onCreate fills the activity's appUpdateManager field from
     * AppUpdateManagerFactory and asks it at once, so the fake is put in place where the field gets its value.
     */
    @Test
    @Config(shadows = [PlayStoreUpdates::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun anAvailableUpdateStartsTheImmediateFlowAndADownloadedOneOffersTheRestart() {
        val play = FakeAppUpdateManager(JobTestSupport.app())
        play.setUpdateAvailable(2)                     // immediate and flexible updates allowed
        PlayStoreUpdates.manager = play
        val activity = start().get()
        assertTrue(activity.appUpdateManager === play)
        // the start's update info: the immediate flow
        awaitMain { play.isImmediateFlowVisible }
        assertEquals(AppUpdateType.IMMEDIATE, play.typeForUpdateInProgress)

        // the user closes it; Play downloads the update in the background: the restart snackbar, whose action installs it
        play.userRejectsUpdate()
        assertTrue(play.startUpdateFlowForResult(play.appUpdateInfo.result, AppUpdateType.FLEXIBLE, activity, 0))
        play.userAcceptsUpdate(); play.downloadStarts(); play.downloadCompletes()
        awaitSnackbar(activity, R.string.app_downloaded)
        assertFalse(play.isInstallSplashScreenVisible)
        tapMenu(activity, R.string.app_restart)
        assertTrue(play.isInstallSplashScreenVisible)
    }
}

/** Hands MainActivity the test's Play Store stand-in (FakeAppUpdateManager) where it asks for its update manager. */
@Implements(AppUpdateManagerFactory::class)
class PlayStoreUpdates {
    companion object {
        var manager: AppUpdateManager? = null
        @JvmStatic @Implementation fun create(context: Context): AppUpdateManager = manager!!
    }
}

/** An app-open ad that has loaded (AppLovin loads none here): it reports ready and counts its showings. */
class ReadyAppOpenAd(context: Context) : MaxAppOpenAd("app-open", context) {
    var shown = 0
    override fun isReady() = true
    override fun showAd() { shown++ }
}
