/*
 * Exposes the API client, the App's preferences and a nullable status LiveData typed to
 * EnqueteDetailResponse, so observers may receive null; casting to App throws for any other
 * Application.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.data2.ApiClient
import co.nordevik.mikoshi.App
import androidx.lifecycle.MutableLiveData
import co.nordevik.mikoshi.model.data.EnqueteDetailResponse
import co.nordevik.mikoshi.model.data.Status

class CampaignsViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ApiClient.getInstance()

    val localSource = (application as App).preferences

    val status = MutableLiveData<Status<EnqueteDetailResponse>?>()

}
