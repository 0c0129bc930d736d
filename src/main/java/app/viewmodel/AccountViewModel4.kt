/*
 * Exposes the shared API client, the application's local store and three separate status LiveData
 * fields, so that loading, refreshing and saving can each be observed on their own; it sends no
 * requests itself.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

import app.data2.ApiClient
import app.data2.LocalStore

class AccountViewModel4(application: Application) : AndroidViewModel(application) {
    val api: ApiClient  = ApiClient.getInstance()
    /**
     * The cast requires the running Application to be App, or construction throws
     * ClassCastException.
     */
    val sessionManager: LocalStore = (getApplication() as App).preferences
    val status = MutableLiveData<Status<*>>()
    val refreshStatus = MutableLiveData<Status<*>>()
    val saveStatus = MutableLiveData<Status<*>>()
}
