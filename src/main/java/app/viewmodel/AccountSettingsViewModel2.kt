/*
 * Holds the shared API client, a reauth status LiveData and the application's preferences, with no
 * behaviour of its own.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

class AccountSettingsViewModel2(application: Application) : AndroidViewModel(application) {

    val api = ApiClient.getInstance()

    val reauthStatus = MutableLiveData<Status<*>>()

    /**
     * The cast throws ClassCastException if the Application is not App.
     */
    val settings = (application as App).preferences

}
