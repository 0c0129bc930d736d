package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.model.data.EventLog
import co.nordevik.mikoshi.model.data.Status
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
     * Returns the Job so callers can wait for or cancel the load; settingsStatus moves from
     * Loading (Refreshing when refresh) to Success with currentLogs plus the next page, or Error.
     */
    fun logEvents(currentLogs: List<EventLog>, refresh: Boolean): Job {
        return viewModelScope.launch {
            LoadEventLogs(this@EventLogViewModel, refresh, currentLogs).run()
        }
    }
}
