package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AmazonUrls
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AmazonLinkageViewModel(application: Application) : AndroidViewModel(application) {

    val apiClient: ApiClient
    val settingsStore = (application as App).preferences

    val scopeProvider = Dispatchers.Default

    val dispatcher = Dispatchers.IO

    val linkStatus = MutableLiveData<Any?>()

    val errorStatus = MutableLiveData<Status<*>>()

    val loadingStatus = MutableLiveData<Any?>()

    var amazonUrls: AmazonUrls? = null

    var urlIndex: Int = 0

    var contactId: String = ""

    var accountId: String = ""

    var testMode: Boolean = false

    /**
     * The linkage's pause switch (the screen's suspend/resume button): while set, LoadAmazonUrl
     * posts resultStatus after the current URL instead of fetching the next one.
     */
    var isSuspended: Boolean
        get() = testMode
        set(value) {
            testMode = value
        }

    var retryCount: Int = 0

    /** The Amazon cookies of the sign-in web view (AmazonLinkageFragment.loginCookies), sent with each page fetch. */
    var loginCookies: String? = null
    val resultStatus = MutableLiveData<Any?>()

    /**
     * loadClass throws when the test class is absent; the exception is swallowed, so isTest stays
     * false and the client is built for normal use.
     */
    init {
        // The client runs in test mode when the instrumentation test class is on the class path
        var isTest = false
        try {
            application.getClassLoader()
                .loadClass("co.nordevik.mikoshi.AmazonLinkageViewModelTest")
            isTest = true
        } catch (e: Exception) {
        }
        apiClient = ApiClient(isTest)
    }

    fun startLinkage() {
        // Only a null urls or list reaches the error branch; a urlIndex outside the list throws
        // from get.
        val url = amazonUrls?.urls?.get(urlIndex)
        if (url != null) {
            viewModelScope.launch(dispatcher) {
                AmazonLinkCoroutine(url, this@AmazonLinkageViewModel)()
            }
        } else {
            // Set synchronously, so startLinkage must be called on the main thread.
            errorStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }

    /** Resumes a suspended linkage from the current urlIndex. */
    fun restart() {
        startLinkage()
    }
}
