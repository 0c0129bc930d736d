/*
 * Pairs the app's shared preferences and lazy service with a singleton API client and a status
 * LiveData, and runs clearPrefsCoroutine in a coroutine launched once per ViewModel instance.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data2.ApiClient

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ApiClient.getInstance()
    val preferences = (application as App).preferences
    val service = (application as App).lazyService
    val status = MutableLiveData<Status<*>>()

    init {
        viewModelScope.launch {
            clearPrefsCoroutine()
        }
    }
}
