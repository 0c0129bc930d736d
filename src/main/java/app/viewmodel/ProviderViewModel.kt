/*
 * Bundles the Provider the view model was built for with the shared API client, the app-wide local
 * store, and two status streams that start empty: one for loading and one for the provider list.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.model.data.Status

import app.data2.ApiClient
import app.data2.LocalStore

class ProviderViewModel(application: Application, val provider: Provider) : AndroidViewModel(application) {
    val repository: ApiClient = ApiClient.getInstance()
    val preferences: LocalStore = (application as App).preferences
    val loadState: MutableLiveData<Status<*>?> = MutableLiveData()
    val providersState: MutableLiveData<Status<*>?> = MutableLiveData()
}
