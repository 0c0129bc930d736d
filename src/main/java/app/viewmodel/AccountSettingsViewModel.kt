/*
 * Bundles what an account settings screen needs: the shared API client, the app-wide local store
 * and a status stream that starts empty.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

import app.data2.ApiClient
import app.data2.LocalStore

class AccountSettingsViewModel(application: Application) : AndroidViewModel(application) {
    val repository: ApiClient = ApiClient.getInstance()
    /**
     * This cast requires the running Application to be App.
     */
    val preferences: LocalStore = (application as App).preferences
    val status: MutableLiveData<Status<*>?> = MutableLiveData()
}
