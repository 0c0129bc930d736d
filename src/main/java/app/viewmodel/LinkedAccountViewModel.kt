/*
 * Holds shared state for the linked-account screens: an API client, local storage, a repository,
 * and one MutableLiveData per operation so each screen observes its own Status. The init block
 * wires these from the App instance, and linkedAccounts mirrors the repository's history flow as
 * LiveData. logLinkedImEvent sends a single analytics event.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import analytics.AnalyticsLogger
import app.data2.ApiClient
import app.data2.LocalStore
import app.data2.PointHistoryRepository
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.GmailIMAP
import co.nordevik.mikoshi.model.data.OAuthResponse
import co.nordevik.mikoshi.model.data.PasscodeToken
import co.nordevik.mikoshi.model.data.Status
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers

class LinkedAccountViewModel(application: Application) : AndroidViewModel(application) {

    val service: ApiClient
    val storage: LocalStore
    val tokenStore: PointHistoryRepository
    val dispatcher = Dispatchers.IO

    val loginStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val accountStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val passcodeStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val messagesStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val accountsStatus: MutableLiveData<Status<*>> = MutableLiveData()
    /**
     * Assigned in init from historyFlow.asLiveData(), so it updates whenever that flow emits while
     * the LiveData is observed.
     */
    val linkedAccounts: LiveData<*>
    val categoriesStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val deleteStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val imapStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val oauthStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val errorStatus: MutableLiveData<Status<*>> = MutableLiveData()
    val toastStatus: MutableLiveData<Status<*>> = MutableLiveData()

    init {
        // Check for the unit test environment
        val isTesting = try {
            // Loading the named class succeeds only when it is on the classpath. Any exception,
            // such as ClassNotFoundException, yields false, and the flag is passed into ApiClient.
            application.classLoader.loadClass("co.nordevik.mikoshi.CampaignViewModelTest")
            true
        } catch (e: Exception) {
            false
        }

        service = ApiClient(isTesting)

        // The cast throws ClassCastException unless the Application is App, which is what supplies
        // preferences and lazyService.
        val app = (application as App)
        storage = app.preferences
        tokenStore = app.lazyService

        linkedAccounts = tokenStore.historyFlow.asLiveData()
    }

    fun logLinkedImEvent(userAgent: String, userId: String, success: Boolean) {
        // A true flag maps to "success" and a false one to "failure". The time is
        // LocalDateTime.toString() with no zone.
        val result = if (success) "success" else "failure"
        val params = mapOf(
            "time" to LocalDateTime.now().toString(),
            "user_agent" to userAgent,
            "user_id" to userId,
            "result" to result
        )
        AnalyticsLogger.logEvent(getApplication(), "linked_im_uid", params)
    }

}
