package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

import app.data2.ApiClient

class SessionViewModel2(application: Application) : AndroidViewModel(application) {

    /**
     * Each instance builds its own API client.
     */
    val networkModule = ApiClient.getInstance()
    /**
     * This assumes the Application is App; any other class fails the cast when the view model is
     * constructed.
     */
    val userRepository = (application as App).preferences
    val localStore = (application as App).preferences

    val loginStatus = MutableLiveData<Status<*>>()
    val feedbackStatus = MutableLiveData<Status<*>>()


}
