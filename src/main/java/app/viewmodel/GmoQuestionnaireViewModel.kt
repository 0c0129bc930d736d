/*
 * Holds the state for the GMO questionnaire screen: an API client, the session preferences, and
 * LiveData for answers, status and a reset signal. gmorUploadCheck writes status and resetSignal.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App

/**
 * ViewModel for GMOアンケートの説明
 *
 * @constructor Create empty GMOアンケートの説明 view model
 * @param application
 */
class GmoQuestionnaireViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This is true only when a class with that exact name can be loaded from the application's
     * class loader.
     */
    private val isTest: Boolean = try {
        application.classLoader.loadClass("co.nordevik.mikoshi.GmoQuestionnaireExplanationViewModelTest")
        true
    } catch(e: Exception) {
        false
    }
    /**
     * Unlike the other view models, this one builds its own ApiClient and passes the test flag as
     * isDebug.
     */
    val repository: ApiClient = ApiClient(isDebug = isTest)
    val sessionStore = (application as App).preferences

    val answers = MutableLiveData<Any?>()
    val status = MutableLiveData<Any?>()
    val resetSignal = MutableLiveData<Any?>()
}
