/*
 * Holds the API client, the App's preferences and a status LiveData that accepts any Status type;
 * casting the application to App throws ClassCastException for any other Application subclass.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.CalendarAccountsResponse
import co.nordevik.mikoshi.model.data.Status

class CalendarAccountsViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ApiClient.getInstance()

    val localSource = (application as App).preferences

    val status = androidx.lifecycle.MutableLiveData<Status<*>>()
}
