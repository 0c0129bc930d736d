/*
 * Android view model holding the app's preferences, the shared API client instance and a status
 * holder for analysis state; it has no methods.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.model.data.AnalysisState
import co.nordevik.mikoshi.model.data.Status

class AccountViewModel2(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException unless the Application is an App.
     */
    val settings = (application as App).preferences
    val repository: ApiClient = ApiClient.getInstance()
    val statusLiveData: MutableLiveData<Status<AnalysisState>> =
        MutableLiveData<Status<AnalysisState>>()

}
