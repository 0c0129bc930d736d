/*
 * Holds an account screen's API client, local store and two Status LiveData holders, and starts a
 * referral fetch when asked.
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

class AccountViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ApiClient.getInstance()
    val preferences = LocalStore(application)
    val accountState = MutableLiveData<Status<*>>()
    val accountResult = MutableLiveData<Status<*>>()

    /**
     * Each call launches a new coroutine in viewModelScope, so overlapping calls run concurrently
     * and all are cancelled when the ViewModel is cleared.
     */
    fun refresh() {
        viewModelScope.launch {
            this@AccountViewModel.fetchReferralSharedCoroutine()
        }
    }
}
