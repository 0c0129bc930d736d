package co.nordevik.mikoshi

import android.content.Context
import com.appsflyer.attribution.AppsFlyerRequestListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's stand-in for the AppsFlyer SDK's requests (registered for every run in robolectric.properties): once the
 * SDK has its key, its start and its events send requests through code that it loads at run time, which only a device
 * can load; on this JVM the request thread fails and the AppLovin SDK's crash handler then ends the process. Offline no
 * attribution would arrive anyway: the attribution test hands the registered listener what the SDK would.
 */
@Implements(className = "com.appsflyer.internal.AFb1vSDK")
class AppsFlyerStartOnHost {
    @Implementation
    fun start(context: Context) = Unit

    @Implementation
    fun logEvent(context: Context, name: String, values: Map<String, Any>?, listener: AppsFlyerRequestListener?) = Unit
}
