/*
 * Wraps a LocalStore built from the application and an untyped MutableLiveData for observers.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.LocalStore

class PrefsViewModel(application: Application) : AndroidViewModel(application) {
    val prefs = LocalStore(application)
    val liveData = MutableLiveData<Any>()
}
