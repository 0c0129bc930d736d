/*
 * Holds the preferences from App, the shared API client and two Status LiveData fields, and has no
 * functions, so callers read and set these fields directly.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

class HomeViewModel3(application: Application) : AndroidViewModel(application) {
    val prefs = (application as App).preferences
    val client = ApiClient.getInstance()
    val data = MutableLiveData<Status<*>>()
    val status = MutableLiveData<Status<*>>()

}
