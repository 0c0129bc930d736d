/*
 * Holds the email authentication screen's state: four LiveData channels the screen observes, the
 * app preferences under three property names, the shared ApiClient, a URL-scheme handler, and
 * analytics for each auth step.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import analytics.AnalyticsLogger
import co.nordevik.mikoshi.App

class EmailAuthViewModel(application: Application) : AndroidViewModel(application) {

    val authStatus = MutableLiveData<Any?>()

    val stepStatus = MutableLiveData<Any?>()

    val resultStatus = MutableLiveData<Any?>()

    val navigationStatus = MutableLiveData<Any?>()
    /**
     * The cast requires the Application to be App; any other class fails with ClassCastException
     * when the view model is built.
     */
    val settingsStore = (application as App).preferences
    val apiClient: ApiClient =
        ApiClient.getInstance()
    val accountStore = (application as App).preferences
    /** Where UrlSchemeStatusObserver2 keeps the schedule's event, calendar and to-do selections. */
    val scheduleStore = (application as App).preferences

    /**
     * OK on the URL-scheme screen's error dialog: publishes the pending step (PendingActionJob), which
     * routes the screen (CallbackAdapter kind 7).
     */
    suspend fun handleUrlScheme() = PendingActionJob(this).run()

    /**
     * Logs one auth step as two events with the same step and result. The first is a transition
     * event that also carries action_name, and the second is an authenticate event. A true success
     * becomes the string success and false becomes failure.
     */
    fun logAuthResult(step: String, success: Boolean) {

        // transitionアクションとして送信
        val transitionParams = mapOf(
            "action_name" to "authenticate",
            "current_view" to "email_auth",
            "step" to step,
            "result" to if (success) "success" else "failure"
        )
        AnalyticsLogger.logEvent(getApplication(), "transition", transitionParams)

        // authenticateアクションとしても送信
        val authenticateParams = mapOf(
            "current_view" to "email_auth",
            "step" to step,
            "result" to if (success) "success" else "failure"
        )
        AnalyticsLogger.logEvent(getApplication(), "authenticate", authenticateParams)
    }
}
