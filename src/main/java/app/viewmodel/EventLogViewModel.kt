/*
 * Sends a batch of event logs to the server and reports progress on logStatus, first as Loading
 * and then as Success(true) or an Error. logEvents runs in viewModelScope and returns the Job, so
 * a caller can wait for it or cancel it.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.EventLogData
import co.nordevik.mikoshi.model.data.EventLogs
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EventLogViewModel(application: Application) : AndroidViewModel(application) {
    val client = ApiClient.getInstance()
    val prefs = LocalStore(application)
    val status = MutableLiveData<Status<*>>()
    val logStatus = MutableLiveData<Status<*>?>()
    val uploadStatus = MutableLiveData<Status<*>?>()
    val settingsStatus = MutableLiveData<Status<*>?>()
    val errorStatus = MutableLiveData<Status<*>?>()


    /**
     * When isEditMode is true, eventLogData must not be empty because its first element is read.
     * An empty list then throws IndexOutOfBoundsException, which the generic catch turns into the
     * error message.
     */
    fun logEvents(eventLogData: List<EventLogData>, isEditMode: Boolean): Job {
        return viewModelScope.launch {
            try {
                logStatus.value = Status.Loading
                if (isEditMode) {
                    // A null eventName is stored as an empty string. The key is saved before the
                    // request, so it stays saved even if the upload fails.
                    prefs.saveString(prefs.logEventKey, eventLogData[0].eventName ?: "")
                }
                val response = client.service.logEvents(EventLogs(eventLogData = eventLogData))
                if (response.isSuccessful) {
                    logStatus.value = Status.Success(true)
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // An error body that is not valid JSON makes fromJson throw, and the
                        // generic catch below handles it.
                        val error = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        // The Error has a 0 resource id and carries the server's message and the
                        // HTTP code.
                        logStatus.value = Status.Error(0, error.msg, response.code())
                    } else {
                        logStatus.value = Status.Error(0, "Error logging event. Please try later")
                    }

                }
            } catch (e: UnknownHostException) {
                // UnknownHostException is caught before Exception, so a host that cannot be
                // resolved reports the network_invalid resource instead of the generic text.
                logStatus.value = Status.Error(R.string.network_invalid)
            } catch (e: Exception) {
                logStatus.value = Status.Error(0, "Error logging event. Please try later")
            }
        }
    }
}
