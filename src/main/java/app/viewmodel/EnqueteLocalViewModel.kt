/*
 * Holds the shared API client, a LocalStore built from the application, and untyped answer and
 * status LiveData. No method here acts on them.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore

class EnqueteLocalViewModel(application: Application) : AndroidViewModel(application) {

    val repository: ApiClient = ApiClient.getInstance()

    val localStore = LocalStore(application)
    val answers = MutableLiveData<Any?>()

    val status = MutableLiveData<Any?>()
}
