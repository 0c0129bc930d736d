/*
 * Gives the home screen the app's shared preferences store and lazy service, the API client, and
 * three status LiveData: a plain string for the list, and Status values for detail and action.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

class HomeViewModel2(application: Application) : AndroidViewModel(application) {
    val localStore: LocalStore = (application as App).preferences
    val remoteRepository = ApiClient.getInstance()
    val pointsSource = (application as App).lazyService
    val listStatus = MutableLiveData<String>()
    val detailStatus = MutableLiveData<Status<Any?>>()
    val actionStatus = MutableLiveData<Status<Any?>>()
}
