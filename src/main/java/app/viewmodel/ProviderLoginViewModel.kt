/*
 * Holds the Provider being logged in to, the shared API client and the App's preferences store.
 * PasscodeLoginCoroutine reads these fields and writes its outcome to result, alongside loadState.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.model.data.Status

class ProviderLoginViewModel(
    application: Application,
    val provider: Provider,
) : AndroidViewModel(application) {
    // 依存関係
    val repository = ApiClient.getInstance()
    val authService = (application as App).preferences

    // 状態管理
    val loadState = MutableLiveData<Status<*>>()

    val result = MutableLiveData<Status<*>>()

}
