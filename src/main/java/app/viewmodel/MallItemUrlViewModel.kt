/*
 * Looks up a mall item's URL with the stored session token and returns null for every failure
 * instead of throwing.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data2.ApiClient
import co.nordevik.mikoshi.App

class MallItemUrlViewModel(application: Application) : AndroidViewModel(application) {

    val repository: ApiClient = ApiClient.getInstance()
    val sessionStore = (application as App).preferences

    val settings = (application as App).lazyService

    val status = MutableLiveData<Any?>()

    suspend fun fetchMallItemUrl(itemId: String): String? {
        // When no token is stored, the method returns null without sending any request.
        val token: String = sessionStore.value ?: return null
        return try {
            val result = repository.service.getMallItemUrl(authToken = token, itemId = itemId)
            // A non-2xx response, a missing body or a missing url all give null.
            if (result.isSuccessful) result.body()?.url else null
        } catch (e: Exception) {
            null
        }
    }
}
