/*
 * Holds the state for a contact change confirmed by passcode. It requests a passcode with the
 * stored token and turns responses into Status values on passcodeResult or contactResult. It also
 * disables the resend button while a timer job runs. Callers run requestPasscodeIssue inside their
 * own coroutine and hand the returned Response to the matching handle method, since nothing here
 * launches the request. issueJob is the only mutable field. Each startPasscodeRequest replaces it,
 * and onCleared cancels it.
 */
package app.viewmodel

import android.app.Application

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostChangeContactPasscodeIssue
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import app.data2.ApiClient
import app.data2.LocalStore

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Response

class ContactPasscodeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Handle to the current timer job. It stays null until the first startPasscodeRequest.
     */
    private var issueJob: Job? = null
    val preferences: LocalStore = (application as App).preferences
    val api: ApiClient = ApiClient.getInstance()
    val contactResult: MutableLiveData<Status<*>> = MutableLiveData<Status<*>>()
    val passcodeResult: MutableLiveData<Status<*>> = MutableLiveData<Status<*>>()
    val pendingStatus: MutableLiveData<Status<*>> = MutableLiveData<Status<*>>()
    /**
     * Starts as true so that resending is possible before any request is made.
     */
    val buttonEnabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)

    /**
     * Suspends on the network call and returns the raw Response. Exceptions thrown by the call
     * propagate to the caller.
     */
    suspend fun requestPasscodeIssue(str: String): Response<*> {
        var authToken: String? = preferences.getToken()
        if (authToken == null) {
            authToken = ""
        }
        return api.service.requestContactChangePasscode(
            authToken,
            PostChangeContactPasscodeIssue(str)
        )
    }

    /**
     * Success uses postValue, which works from any thread, while the error branch uses setValue,
     * which must run on the main thread. A failed response with no error body leaves
     * passcodeResult unchanged. A parse failure throws to the caller.
     */
    fun handlePasscodeResult(apiResponse: Response<*>) {
        val result = passcodeResult
        if (apiResponse.isSuccessful) {
            result.postValue(Status.Success(null))
        } else {
            val responseBody = apiResponse.errorBody()
            if (responseBody != null) {
                val errorResponse: ErrorResponse = Gson().fromJson(
                    responseBody.string(),
                    ErrorResponse::class.java
                )
                result.value = Status.Error(0, errorResponse.msg, apiResponse.code())
            }
        }
    }

    /**
     * Applies the same mapping as handlePasscodeResult, but writes to contactResult.
     */
    fun handleContactResult(apiResponse: Response<*>) {
        val result = contactResult
        if (apiResponse.isSuccessful) {
            result.postValue(Status.Success(null))
        } else {
            val responseBody = apiResponse.errorBody()
            if (responseBody != null) {
                val errorResponse: ErrorResponse = Gson().fromJson(
                    responseBody.string(),
                    ErrorResponse::class.java
                )
                result.value = Status.Error(0, errorResponse.msg, apiResponse.code())
            }
        }
    }

    /**
     * Disables the resend button and restarts its 30-second timer (TimeoutAction); an earlier
     * timer is cancelled first, so only one runs.
     */
    fun startPasscodeRequest() {
        val jobRef: Job? = issueJob
        if (jobRef != null) {
            jobRef.cancel(null)
        }
        buttonEnabled.value = false
        // The job is launched in viewModelScope, so it also ends when that scope is cancelled.
        issueJob = viewModelScope.launch { TimeoutAction(this@ContactPasscodeViewModel)() }
    }

    override fun onCleared() {
        // Stops a timer that is still running. The job is null if no request was ever started.
        issueJob?.cancel(null)
    }
}
