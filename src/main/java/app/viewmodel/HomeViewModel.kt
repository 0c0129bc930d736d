/*
 * Builds the home screen's state: a client whose flag is true only when a given test class loads,
 * plus LiveData for loading and data status. A providers-and-accounts load starts as soon as the
 * ViewModel is created.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data2.ApiClient

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val preferences = (application as App).preferences

    // True when the test class is present on the class path
    val repository = ApiClient(
        try {
            application.classLoader.loadClass("co.nordevik.mikoshi.AmazonSelectAccountViewModelTest")
            true
        } catch (e: Exception) {
            false
        }
    )
    val ioDispatcher = Dispatchers.Default
    val uiDispatcher = Dispatchers.IO
    val loadingStatus = MutableLiveData<Status<*>?>()

    val dataStatus = MutableLiveData<Status<*>?>()

    init {
        viewModelScope.launch {
            loadProvidersAndAccounts()
        }
    }
}
