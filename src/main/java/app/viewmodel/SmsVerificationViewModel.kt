package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.model.data.Status

class SmsVerificationViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ApiClient.getInstance()

    /**
     * Builds its own LocalStore from the application, so no cast to App is needed.
     */
    val localSource = LocalStore(application)

    val progress = MutableLiveData<Boolean>()
    val status = MutableLiveData<Status<Nothing?>>()
}
