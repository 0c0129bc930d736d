/*
 * Shows an AppLovin app-open ad each time the app comes back to the foreground. A process-wide
 * lifecycle observer sets the shared stopped flag when the whole app goes to background. The next
 * activity start clears the flag and launches an AppOpenAdShowJob on the main thread. The ad is
 * loaded at construction and reloaded after each hide or failed display, so a later attempt can
 * find it ready.
 */
package app.click

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import app.data2.ApiClient
import app.data2.LocalStore

import co.nordevik.mikoshi.App

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The first activity start, and each start after the app returns from background, launches one
 * show attempt.
 */
class AppOpenAdManager(applicationContext: Context) : MaxAdListener, DefaultLifecycleObserver {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    val repository: ApiClient = ApiClient(false)
    /**
     * Requires the application context to be an App; any other Context throws ClassCastException
     * during construction.
     */
    val settings: LocalStore = (applicationContext as App).preferences
    /**
     * Only the process-level onStop sets this, and only the next activity start clears it;
     * starting at true makes the first start count too.
     */
    private var stopped = true
    val enabled: Boolean
    val appOpenAd: MaxAppOpenAd
    val context: Context

    init {
        // ProcessLifecycleOwner reports onStop once after the last activity stops, so moving
        // between activities does not set the flag again.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        (applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                if (stopped) {
                    stopped = false
                    showAdIfReady()
                }
            }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        this.context = applicationContext
        this.enabled = true
        appOpenAd = MaxAppOpenAd("YOUR_APPLOVIN_AD_UNIT_ID", applicationContext)
        appOpenAd.setListener(this)
        // The first load starts here so an ad may be ready by the first show attempt; both
        // onAdHidden and onAdDisplayFailed start the next load.
        appOpenAd.loadAd()
    }

    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {
        appOpenAd.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        appOpenAd.loadAd()
    }

    private fun showAdIfReady() {
        scope.launch { AppOpenAdShowJob(this@AppOpenAdManager).run() }
    }

    override fun onStop(owner: LifecycleOwner) {
        stopped = true
    }
}
