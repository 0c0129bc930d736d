/*
 * Holds the API client, the LocalStore shared through App and a status LiveData for a screen about
 * one purchase log. The application must be App, or the preferences cast throws.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.Status

class PurchaseLogViewModel(application: Application, purchaseLog: PurchaseLogV2) : AndroidViewModel(application) {

    val repository: ApiClient = ApiClient.getInstance()
    val preferences: LocalStore = (application as App).preferences

    val statusData = MutableLiveData<Status<*>>()
}
