/*
 * Android view model that holds an API client, the app's preferences and a LiveData for status.
 * Each field is set once when the model is built.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status

class MailViewModel(application: Application) : AndroidViewModel(application) {

    val apiService = ApiClient.getInstance()

    /**
     * This cast assumes the Application subclass is App and throws if it is not.
     */
    val preferences = (application as App).preferences
    val statusData = MutableLiveData<Status<*>>()
}
