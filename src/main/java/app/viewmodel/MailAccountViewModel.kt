package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import co.nordevik.mikoshi.model.data.Status
import app.data2.ApiClient
import app.data2.LocalStore

class MailAccountViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ApiClient.getInstance()
    /**
     * Builds its own LocalStore, while the other view models use the App preferences.
     */
    val sessionStore = LocalStore(application)
    val statusLiveData = MutableLiveData<Status<*>>()
}
