/*
 * Builds the API client and takes the local store from the App application, and exposes four
 * status LiveData fields for observers. The API client's mode depends on whether a named class can
 * be loaded.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

class AppViewModel2(application: Application) : AndroidViewModel(application) {
    val repository: ApiClient
    val preferenceStore: LocalStore

    val generalStatus = MutableLiveData<Status<*>>()
    val feedbackStatus = MutableLiveData<Status<*>>()
    val profileStatus = MutableLiveData<Status<*>>()
    val pointsStatus = MutableLiveData<Status<*>>()

    init {
        var isTest = false
        try {
            // loadClass throws when the class is absent, so isTest stays false and the exception
            // is dropped.
            application.classLoader.loadClass("co.nordevik.mikoshi.VideoViewModelTest")
            isTest = true
        } catch (e: Exception) {
            // class doesn't exist
        }
        repository = ApiClient(isTest)
        preferenceStore = (application as App).preferences
    }
}
