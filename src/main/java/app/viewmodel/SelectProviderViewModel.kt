package app.viewmodel

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.support.SupportUtils
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Provider

/**
 * State of one SelectProvider step: Loading while it runs, then Complete with its result.
 */
sealed class Resource<out T>(val data: T?) {
    object Loading : Resource<Nothing>(null)
    class Complete<T>(data: T?) : Resource<T>(data)
}

/**
 * Adding a calendar account from SelectProviderFragment. authenticate starts the provider's OAuth sign-in the way the passcode sign-in does
 * (state, provider key and PKCE verifier kept for the /success redirect, which MainActivity hands
 * on to the URL-scheme screen) and opens the sign-in page in a Custom Tab. Complete(true) would
 * restart MainActivity; the sign-in itself ends through the redirect, so it completes with false.
 */
class SelectProviderViewModel(application: Application) : AndroidViewModel(application) {
    val preferences = (application as App).preferences
    val liveData = MutableLiveData<Resource<Boolean>>()

    suspend fun authenticate(provider: Provider) {
        liveData.value = Resource.Loading
        // a new account, not a re-authorisation: ProviderLoginDispatch then picks the first-link jobs
        preferences.putBoolean(preferences.reAuthorizationKey, false)
        val state = SupportUtils.generateState()
        preferences.saveState(state)
        preferences.saveProvider(provider.key)
        val url = if (provider.is_oauth) {
            val verifier = SupportUtils.generateCodeVerifier()
            preferences.saveCodeVerifier(verifier)
            "${provider.auth_url}&state=$state&code_challenge_method=S256&code_challenge=${SupportUtils.sha256Challenge(verifier)}"
        } else {
            val redirectUrl = getApplication<Application>().getString(R.string.app_url_auth_calendar)
            "${provider.auth_url}?redirect_uri=${redirectUrl}${provider.key}&client_state=$state"
        }
        try {
            val intent = CustomTabsIntent.Builder().build()
            intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.launchUrl(getApplication(), Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        liveData.value = Resource.Complete(false)
    }
}
