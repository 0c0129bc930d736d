/*
 * Holds an account id, the shared API client and a LocalStore built from the application, and on
 * creation launches FetchFeedbackDetails with this view model in its scope; loadState and result
 * hold Status values.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch

class AccountViewModel6(
    application: Application,
    val accountId: Long,
) : AndroidViewModel(application) {
    val repository: ApiClient = ApiClient.getInstance()
    val storage = LocalStore(application)

    // 状態管理
    val loadState = MutableLiveData<Status<*>>()

    val result = MutableLiveData<Status<*>>()

    init {
        viewModelScope.launch {
            FetchFeedbackDetails(this@AccountViewModel6).invoke()
        }
    }

}
