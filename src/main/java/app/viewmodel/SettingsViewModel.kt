package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status
import app.data2.ApiClient

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    val sessionStore = (application as App).preferences
    val repository = ApiClient.getInstance()
    /**
     * Actions may post to this from any thread.
     */
    val statusLiveData = MutableLiveData<Status<*>>()
}
