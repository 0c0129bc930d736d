/*
 * Holds an API client singleton, a LocalStore built from the application, and two empty status
 * LiveData channels that other code fills for observers.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import co.nordevik.mikoshi.model.data.Status

import app.data2.ApiClient
import app.data2.LocalStore

class AccountViewModel5(application: Application) : AndroidViewModel(application) {

    val networkModule = ApiClient.getInstance()
    val userRepository = LocalStore(application)

    val accountStatus = MutableLiveData<Status<*>>()
    val sessionStatus = MutableLiveData<Status<*>>()


}
