/*
 * Bundles the ApiClient singleton, the App's preferences and two LiveData holders for Status
 * values, statusLiveData and resultLiveData. The cast requires the application to be an App.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

class StatusViewModel(application: Application) : AndroidViewModel(application) {
    val apiRepository = ApiClient.getInstance()

    val repository = (application as App).preferences

    val statusLiveData = MutableLiveData<Status<Any>>()
    val resultLiveData = MutableLiveData<Status<Any>>()
}
