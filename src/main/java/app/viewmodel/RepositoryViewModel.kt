/*
 * Exposes the App's preferences LocalStore as repository, plus an untyped MutableLiveData. The
 * cast throws unless the application is an App.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.LocalStore
import co.nordevik.mikoshi.App

class RepositoryViewModel(application: Application) : AndroidViewModel(application) {
    val repository: LocalStore = (application as App).preferences

    val liveData = MutableLiveData<Any>()
}
