/*
 * Holds purchase-related state for a screen and starts a category load as soon as it is
 * constructed. savePurchaseLogs runs CheckAnalysisState in viewModelScope, so the work is
 * cancelled when the view model is cleared.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.PurchaseCategories
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch

class PurchaseViewModel(application: Application) : AndroidViewModel(application) {

    val settings = (application as App).preferences

    val api = ApiClient.getInstance()

    val providersStatus = MutableLiveData<Status<*>>()

    val campaignLogStatus = MutableLiveData<Any?>()

    val authStatus = MutableLiveData<PurchaseCategories>()

    val reauthStatus = MutableLiveData<Any?>()

    /**
     * This counter is public and mutable, and the view model never changes it itself.
     */
    var pendingRequests = 0

    fun savePurchaseLogs(purchaseLogV2s: List<PurchaseLogV2>) {
        viewModelScope.launch { CheckAnalysisState(this@PurchaseViewModel, purchaseLogV2s).run() }
    }

    init {
        // The init block comes after the property initializers, so settings, api and the LiveData
        // fields exist before this coroutine starts.
        viewModelScope.launch { purchaseCategoriesCoroutine() }
    }

}
