/*
 * Exposes LiveData fields for account data and starts point and history loads, each inside
 * viewModelScope so the work is cancelled when the view model is cleared. The application is cast
 * to App to reach its preferences and lazy service, so it must be an App instance.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch

class AccountViewModel3(application: Application) : AndroidViewModel(application) {
    val client = ApiClient.getInstance()
    val prefs = (application as App).preferences
    val appState = (application as App).lazyService
    val navigation = MutableLiveData<Status<*>?>()
    /**
     * asLiveData collects historyFlow only while the LiveData has active observers.
     */
    val stateLiveData = appState.historyFlow.asLiveData()
    val status = MutableLiveData<Status<*>>()
    val loading = MutableLiveData<Status<*>?>()
    val errorMessage = MutableLiveData<Status<*>?>()

    /** First load and retry (Loading, not Refreshing), each in viewModelScope. */
    fun fetchPoints() { viewModelScope.launch { fetchPoints(false) } }
    /**
     * Passes this view model and false to PointHistoryLoader2 and runs its load inside the
     * launched coroutine.
     */
    fun loadPointHistory() { viewModelScope.launch { PointHistoryLoader2(this@AccountViewModel3, false).load() } }
}
