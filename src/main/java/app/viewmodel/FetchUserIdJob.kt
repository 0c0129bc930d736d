/*
 * Asks the service to generate a user id for the stored email and posts a 2xx body to imapStatus.
 * Thrown errors and other responses end with nothing posted.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Status

suspend fun LinkedAccountViewModel.fetchUserId() {
    // Nothing to fetch once the stored flag is set.
    val userIdKey = storage.flagKey
    // This flag is only read here and is never set.
    val cached = storage.prefs.getBoolean(userIdKey, false)
    if (cached) return

    val email = storage.email() ?: ""

    val response = try {
        service.service.generateImUserId(email)
    } catch (e: Exception) {
        return
    }

    try {
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            imapStatus.postValue(Status.Success(body))
        }
    } catch (e: Exception) {
        return
    }
}
