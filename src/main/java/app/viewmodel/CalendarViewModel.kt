/*
 * Holds the calendar screen's LocalStore, API client and LiveData for accounts, providers, errors
 * and the reauth URL events that CalendarReauthAction publishes.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import app.data2.LocalStore
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UrlWithToken

class CalendarViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * A LocalStore built here from the application, not the one App exposes.
     */
    val preferences = LocalStore(application)
    val repository: ApiClient = ApiClient.getInstance()
    val urlEvent = MutableLiveData<String>()
    val tokenEvent = MutableLiveData<UrlWithToken>()
    val accountStatus = MutableLiveData<Status<*>>()
    val providersStatus = MutableLiveData<Status<*>>()
    val errorEvent = MutableLiveData<Status<*>?>()

    /**
     * Removes the key from both the stored map and the stored set, writing back each collection
     * that exists. For example, with map {a, b} and a null set, removing "a" stores {b} and leaves
     * the set untouched.
     */
    fun removeStoredKey(key: String) {
        val store = preferences
        val map = store.storedMap()
        if (map != null) {
            val updated = map.toMutableMap()
            updated.remove(key)
            store.setStoredMap(updated)
        }
        val set = store.storedSet()
        if (set != null) {
            val updated = set.toMutableSet()
            updated.remove(key)
            store.setStoredSet(updated)
        }
    }
}
