/*
 * Holds the state that clearSession uses. It calls logout through the repository, clears
 * sessionStore and settings, and posts to resetSignal.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App

class MallSettingsViewModel (application: Application) : AndroidViewModel(application) {

    val repository: ApiClient = ApiClient.getInstance()
    val sessionStore = (application as App).preferences

    val settings = (application as App).lazyService

    val status = MutableLiveData<Any?>()

    val resetSignal = MutableLiveData<Any?>()
}
