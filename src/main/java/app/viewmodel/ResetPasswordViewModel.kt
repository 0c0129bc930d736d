package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.model.data.Status

class ResetPasswordViewModel(application: Application) : AndroidViewModel(application)  {

    val repository: ApiClient = ApiClient.getInstance()
    /**
     * ResetPasswordAction writes only statusData; passwordStatus is a separate stream.
     */
    val passwordStatus = MutableLiveData<Status<*>>()
    val statusData = MutableLiveData<Status<*>>()
    /**
     * Written by ResetPasswordTextWatcher: true while both the login id and the contact mail address are filled in.
     */
    @JvmField val submitEnabled = MutableLiveData<Boolean>()
}
