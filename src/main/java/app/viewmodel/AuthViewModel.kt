/*
 * Holds the API client, the LocalStore shared through App, and two status LiveData for enquete
 * screens; each public method starts its work in viewModelScope, so that work is cancelled when
 * the ViewModel is cleared.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch

class AuthViewModel(application: Application) : AndroidViewModel(application) {

    val repository: ApiClient = ApiClient.getInstance()
    /**
     * The cast throws ClassCastException unless the application instance is App.
     */
    val preferences: LocalStore = (application as App).preferences

    val loadStatus = MutableLiveData<Status<*>>()
    val actionStatus = MutableLiveData<Status<*>>()

    /** The enquete list (loadStatus) and the unanswered count (actionStatus), each in viewModelScope. */
    fun enquetes() { viewModelScope.launch { EnquetesLoad(this@AuthViewModel) } }
    fun unansweredCount() { viewModelScope.launch { loadUnansweredCount() } }
}
