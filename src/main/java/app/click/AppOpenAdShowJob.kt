package app.click

import com.applovin.sdk.AppLovinSdk

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppOpenAdShowJob(private val manager: AppOpenAdManager) {

    suspend fun run() {
        // The server check runs on IO; the ad calls below run on the caller's main-thread scope.
        val canShow = withContext(Dispatchers.IO) { AppOpenEnabledCheck(manager).run() }
        if (!canShow) return

        var shown = false
        if (manager.enabled) {
            val ad = manager.appOpenAd
            // An ad that is not ready only starts a load here. The view is recorded
            // afterwards only when an ad was shown.
            if (ad != null && AppLovinSdk.getInstance(manager.context).isInitialized) {
                if (ad.isReady()) {
                    ad.showAd()
                    shown = true
                } else {
                    ad.loadAd()
                }
            }
        }

        if (!shown) return

        try {
            val token = manager.settings.sessionToken()
            manager.repository.service.markAppOpenShown(token ?: "")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }
}
