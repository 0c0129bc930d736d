/*
 * Runs SMS code verification on viewModelScope, which cancels the work when the ViewModel is
 * cleared, and exposes the outcome through status.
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

class SmsVerificationViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ApiClient.getInstance()

    /**
     * Builds its own LocalStore from the application rather than reading the App's preferences.
     */
    val localSource = LocalStore(application)

    val progress = MutableLiveData<Status<*>?>()
    val status = MutableLiveData<Status<*>?>()

    /**
     * Verifies the code sent to phone; the outcome is posted to status.
     */
    fun smsVerify(phone: String, code: String) {
        viewModelScope.launch { verifySmsCodeCoroutine(phone, code) }
    }
}
