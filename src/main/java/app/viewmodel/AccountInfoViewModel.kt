package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status
import app.data2.ApiClient

/**
 * The Application must be App, or this cast throws on construction.
 */
class AccountInfoViewModel(application: Application) : AndroidViewModel(application) {

    val repository = ApiClient.getInstance()
    val sessionStore = (application as App).preferences
    val statusLiveData = MutableLiveData<Status<*>>()
}
