package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

class AuthViewModel(application: Application) : AndroidViewModel(application) {

    val repository: ApiClient = ApiClient.getInstance()
    /**
     * Throws ClassCastException unless the application is an App.
     */
    val preferences: LocalStore = (application as App).preferences

    /**
     * Separate statuses keep load results and action results from overwriting each other.
     */
    val loadStatus = MutableLiveData<Status<*>>()
    val actionStatus = MutableLiveData<Status<*>>()
}
