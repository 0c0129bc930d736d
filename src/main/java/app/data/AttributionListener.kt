/*
 * Records AppsFlyer install attribution. On successful conversion data, it writes the media source
 * and campaign into the app's preferences under their keys, and every other callback does nothing.
 */
package app.data

import co.nordevik.mikoshi.App
import com.appsflyer.AppsFlyerConversionListener

class AttributionListener(app: App) : AppsFlyerConversionListener {

    private val app: App = app

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        // A null map writes nothing, and an absent key stores null for that preference.
        conversionData?.let { data: MutableMap<String, Any> ->
            val mediaSource = data["media_source"] as String?
            app.preferences.let { it.putString(it.mediaSourceKey, mediaSource) }
            val campaign = data["campaign"] as String?
            app.preferences.let { it.putString(it.campaignKey, campaign) }
        }
    }

    override fun onConversionDataFail(errorMessage: String?) {
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
    }

    override fun onAttributionFailure(errorMessage: String?) {
    }

}
