/*
 * Holds state for one authentication type given at construction: a status LiveData for the screen,
 * the app's preferences and the shared ApiClient instance.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App

class AuthTypeViewModel(application: Application, val type: String) : AndroidViewModel(
    application
) {

    val statusLiveData = MutableLiveData<Any?>()
    val settingsStore = (application as App).preferences
    val apiClient = ApiClient.getInstance()
}
