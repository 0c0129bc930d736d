/*
 * Holds what a campaign screen needs across configuration changes: the API client, a LocalStore
 * built on the application, and a LiveData for request status.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.model.data.Status

class CampaignViewModel(application: Application)
    : AndroidViewModel(application) {
    val remoteRepository = ApiClient.getInstance()
    val localStore = LocalStore(application)
    val statusLive = MutableLiveData<Status<Any?>>()
}
