package co.nordevik.mikoshi

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.view.MainActivity
import com.applovin.mediation.ads.MaxAdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import app.viewmodel.JobTestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @Test
    fun firstStartStoresADeviceIdAndShowsTheWalkthroughAboveTheTabs() {
        val app = RuntimeEnvironment.getApplication() as App
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val uuid = app.preferences.getString(app.preferences.uuidKey)
        assertNotNull(uuid)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.walkThroughFragment, host.navController.currentDestination?.id)
        assertEquals("WalkThroughFragment", host.childFragmentManager.fragments.last().javaClass.simpleName)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        assertEquals(4, tabs.menu.size())
        // no tabs before registering, and the banner covers none of the screen (walkthrough, login, registration)
        val banner = activity.findViewById<View>(R.id.container).let { root ->
            (0 until (root as android.view.ViewGroup).childCount).map { root.getChildAt(it) }.single { it is MaxAdView }
        }
        for (next in listOf(R.id.loginFragment, R.id.accountRegistrationFragment, null)) {
            assertEquals(View.GONE, tabs.visibility)
            assertTrue(host.requireView().bottom <= banner.top)
            if (next == null) break
            if (next == R.id.loginFragment) activity.findViewById<View>(R.id.text_view_login).performClick()
            else host.navController.navigate(next)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(next, host.navController.currentDestination?.id)
        }

        // a second start keeps the stored device id
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(uuid, app.preferences.getString(app.preferences.uuidKey))
    }

    @Test
    fun eachStoredRegistrationStateOpensItsStartScreen() {
        val app = runBlocking { JobTestSupport.login("demouser01", "password123") }
        for ((state, screen) in listOf(
            "login_id_registered" to R.id.providerSelectionFragment,
            "email_registered" to R.id.profileEditingFragment,
            "register_completed" to R.id.campaignFragment
        )) {
            app.preferences.saveStep(state)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertEquals(state, screen, host.navController.currentDestination?.id)
            val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
            assertEquals(state, screen == R.id.campaignFragment, tabs.visibility == View.VISIBLE)
            if (screen != R.id.campaignFragment) continue
            // the four tabs keep their tabs; a screen opened from a tab (the enquete list) hides them
            for (tab in listOf(R.id.scheduleFragment, R.id.orderHistoryListFragment, R.id.SettingFragment, R.id.campaignFragment)) {
                activity.findViewById<View>(tab).performClick(); shadowOf(Looper.getMainLooper()).idle()
                assertEquals(tab, host.navController.currentDestination?.id)
                assertEquals(View.VISIBLE, tabs.visibility)
            }
            host.navController.navigate(R.id.action_campaignFragment_to_enqueteListFragment); shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, tabs.visibility)
        }
    }
}
