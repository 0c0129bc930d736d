package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UrlWithToken
import app.data2.ApiClient
import kotlinx.coroutines.launch

/**
 * Each operation has its own status LiveData, so observers of one never receive another's results.
 */
class AccountLinkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The Application must be App, or this cast throws when the view model is created.
     */
    val sessionStore = (application as App).preferences
    val repository = ApiClient.getInstance()
    val loginStatus = MutableLiveData<String>()
    val linkStatus = MutableLiveData<UrlWithToken>()
    val reauthStatus = MutableLiveData<Boolean>()
    val graphStatus = MutableLiveData<Status<*>>()
    val postStatus = MutableLiveData<Status<*>>()
    val historyStatus = MutableLiveData<Status<*>>()

    fun linkAccount(account: Account, redirectUrl: String) {
        // viewModelScope cancels the job when this view model is cleared.
        viewModelScope.launch {
            ReauthProviderJob(this@AccountLinkViewModel, account, redirectUrl).run()
        }
    }
}
