/*
 * Takes the shared ApiClient and, from the App instance, its preferences store and lazyService,
 * then on creation launches ClearPreferencesAction with this view model in its scope.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import app.data2.LocalStore
import app.data2.PointHistoryRepository
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch

class MainViewModel2(application: Application) : AndroidViewModel(application) {
    // 依存関係
    val repository: ApiClient = ApiClient.getInstance()
    /**
     * These casts throw ClassCastException unless the running Application is App.
     */
    val authService: LocalStore = (application as App).preferences
    val profileService: PointHistoryRepository = (application as App).lazyService

    // 状態管理
    val loadState = MutableLiveData<Status<*>>()

    val result = MutableLiveData<Status<*>>()

    init {
        // 初期化時に自動的にデータを読み込み
        viewModelScope.launch {
            ClearPreferencesAction(this@MainViewModel2).invoke()
        }
    }

}
