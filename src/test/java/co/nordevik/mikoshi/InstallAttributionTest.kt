package co.nordevik.mikoshi

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.view.MainActivity
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The install attribution; a class of its own: the SDK keeps the listener of the process's first App. */
@RunWith(RobolectricTestRunner::class)
class InstallAttributionTest {
    @Test
    fun installAttributionThatTheSdkDeliversGoesOutWithTheWalkthroughsEvent() {
        RuntimeEnvironment.getApplication() as App
        // what AppsFlyer hands the listener that App registered once its servers have attributed the install
        val sdk = AppsFlyerLib.getInstance()
        val registered = sdk.javaClass.fields.single { it.type == AppsFlyerConversionListener::class.java }.get(sdk) as AppsFlyerConversionListener
        registered.onConversionDataSuccess(mutableMapOf<String, Any>("media_source" to "line_ads", "campaign" to "winter_2026"))
        ShadowLog.clear()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.walkThroughFragment, host.navController.currentDestination?.id)
        val event = ShadowLog.getLogsForTag("AnalyticsLogger").map { it.msg }.single { " install_source " in it }
        assertTrue(event, "af_media_source=line_ads" in event && "af_campaign=winter_2026" in event)

        // an organic install's data names neither: the values are cleared, nothing throws
        registered.onConversionDataSuccess(mutableMapOf<String, Any>("af_status" to "Organic"))
        val prefs = (RuntimeEnvironment.getApplication() as App).preferences
        assertNull(prefs.getString(prefs.mediaSourceKey))
        assertNull(prefs.getString(prefs.campaignKey))
    }
}
