package co.nordevik.mikoshi

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.view.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
        }
    }
}
