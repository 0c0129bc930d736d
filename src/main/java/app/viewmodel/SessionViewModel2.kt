/*
 * Holds the API client, the App's preferences exposed under two names, and two status LiveData
 * channels. It starts profile updates in viewModelScope, so they are cancelled when the view model
 * is cleared.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

import app.data2.ApiClient

import kotlinx.coroutines.launch

class SessionViewModel2(application: Application) : AndroidViewModel(application) {

    val networkModule = ApiClient.getInstance()
    val userRepository = (application as App).preferences
    val localStore = (application as App).preferences

    val loginStatus = MutableLiveData<Status<*>>()
    val feedbackStatus = MutableLiveData<Status<*>>()

    /**
     * Saves the profile (PATCH v1/users/me/profiles) through UpdateProfileAction; the outcome is
     * posted to feedbackStatus.
     */
    fun launchRewAsync(birthYear: Int, birthMonth: Int, gender: String, prefecture: String) {
        // UpdateProfileAction is built with this view model so it can reach its fields, and it is
        // invoked as a function inside the launched coroutine.
        viewModelScope.launch { UpdateProfileAction(this@SessionViewModel2, birthYear, birthMonth, gender, prefecture)() }
    }


}
