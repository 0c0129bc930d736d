package app.click

import com.applovin.sdk.AppLovinSdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppOpenAdShowJob(private val manager: AppOpenAdManager) {

    suspend fun run() {
        // The server check runs on IO; the ad calls below run on the caller's main-thread scope.
        val canShow = withContext(Dispatchers.IO) { AppOpenEnabledCheck(manager).run() }
        if (!canShow) return

        if (manager.enabled) {
            val ad = manager.appOpenAd
            // An ad that is not ready only starts a load here. recordAppOpenView still runs
            // afterwards, even when nothing was shown.
            if (ad != null && AppLovinSdk.getInstance(manager.context).isInitialized) {
                if (ad.isReady()) {
                    ad.showAd()
                } else {
                    ad.loadAd()
                }
            }
        }

        val token = manager.settings.sessionToken()
        manager.repository.service.markAppOpenShown(token ?: "")
    }
}
