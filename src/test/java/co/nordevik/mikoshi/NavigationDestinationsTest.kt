package co.nordevik.mikoshi

import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.fragment.NavHostFragment
import app.data2.ApiClient
import app.viewmodel.JobTestSupport
import app.viewmodel.LoginJob
import app.viewmodel.MainViewModel2
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import java.io.Serializable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every destination of main_navigation opens from the running app, given its arguments (data from the backend). */
@RunWith(RobolectricTestRunner::class)
class NavigationDestinationsTest {
    @Test
    fun everyDestinationOpensWithItsArguments() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication() as App
        val login = MainViewModel2(app)
        app.preferences.putString(app.preferences.uuidKey, "device-nav")
        runBlocking { LoginJob(login, "demouser01", "password123")() }
        app.preferences.saveStep("register_completed")
        val samples = samples(app.preferences.token.orEmpty()) + ("userResponse" to (login.result.value as Status.Success<*>).data)
        val failures = mutableListOf<String>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // the enquete answer screen opens from the detail (it reads what the detail loaded), before any screen that signs out
        for (destination in host.navController.graph.sortedBy { !activity.resources.getResourceEntryName(it.id).startsWith("enquete") }) {
            val name = activity.resources.getResourceEntryName(destination.id)
            try {
                val args = Bundle()
                for ((key, argument) in destination.arguments) {
                    val value = samples[key] ?: continue
                    @Suppress("UNCHECKED_CAST")
                    (argument.type as NavType<Any?>).put(args, key, value)
                }
                host.navController.navigate(destination.id, args)
                // the screen is up; the enquete answer screen reads what the detail loaded from the backend
                JobTestSupport.awaitMain({ "$name resumed" }) {
                    host.navController.currentDestination?.id == destination.id && host.childFragmentManager.fragments.last().isResumed
                }
                if (destination.id == R.id.enqueteDetailFragment) JobTestSupport.awaitMain({ "the enquete detail loaded" }) {
                    host.childFragmentManager.fragments.last().requireView().findViewById<android.widget.TextView>(R.id.title).text.isNotEmpty()
                }
                assertEquals(destination.id, host.navController.currentDestination?.id)
                assertTrue(host.childFragmentManager.fragments.last().isResumed)
            } catch (e: Throwable) {
                failures += "$name: $e"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    private fun samples(token: String): Map<String, Any?> = runBlocking {
        val service = ApiClient.getInstance().service
        val providers = service.getMasterProviders(token).body()!!
        val schedule = service.getTodaySchedules(token).body()!!.schedules.flatMap { it.items }.first()
        val eventLogItem = service.getEventLogs(token, "", 10).body()!!.event_logs.flatMap { it.items }.first()
        mapOf(
            "provider" to providers.providers.first(),
            "providers" to providers,
            "calendarProviders" to service.getCalendarProviders(token).body(),
            "campaign" to service.getCampaigns(token).body()!!.campaigns.all!!.first(),
            "news" to service.getNews(token, 0).body()!!.news.first(),
            "menuData" to service.getTopMenus(token).body()!!.campaign_top_menus.first(),
            "scheduleItem" to schedule,
            "eventLogItem" to eventLogItem,
            "purchaseLog" to service.getPurchaseLogs(token, 10, "", 0, 0).body()!!.purchase_logs.first(),
            "account" to service.getAccounts(token).body()!!.accounts.firstOrNull(),
            "url" to "http://localhost:8080/", "html" to "<p>news</p>", "campaignId" to "all",
            "accountId" to "1", "loginUrl" to "http://localhost:8080/", "uid" to "1",
            "enqueteId" to service.getEnqueteList(token, 10).body()!!.enquetes!!.first().id, "order" to 0L, "point" to 100L, "year" to 2026, "month" to 12,
            "appPassword" to "abcdabcdabcdabcd", "phoneNumber" to "09012345678"
        ).filterValues { it == null || it is Serializable || it is String || it is Number }
    }
}
