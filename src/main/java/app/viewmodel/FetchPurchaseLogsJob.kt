/*
 * Loads purchase logs for the stored email, or an empty string when none is stored. Only a 2xx
 * response with a body posts its purchase_logs to deleteStatus. Every thrown error or other
 * response returns without posting anything.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Status

suspend fun LinkedAccountViewModel.fetchPurchaseLogs() {
    val sessionKey = storage.email() ?: ""

    val response = try {
        service.service.getPurchaseLogs(sessionKey, 10, "", 0, 0)
    } catch (e: Exception) {
        return
    }

    try {
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            deleteStatus.postValue(Status.Success(body.purchase_logs))
        }
    } catch (e: Exception) {
        return
    }
}
