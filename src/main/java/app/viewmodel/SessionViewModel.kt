/*
 * Holds the shared API client, the app's local store and one status LiveData that
 * updatePasswordCoroutine fills.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

import app.data2.ApiClient
import app.data2.LocalStore

class SessionViewModel(application: Application) : AndroidViewModel(application) {
    val api: ApiClient  = ApiClient.getInstance()
    val sessionManager: LocalStore = (getApplication() as App).preferences
    val status = MutableLiveData<Status<*>>()
}
