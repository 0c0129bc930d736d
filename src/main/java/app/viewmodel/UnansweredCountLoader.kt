/*
 * Fetches the unanswered count for the stored account id and sets a non-null body as Success on
 * actionStatus; failed responses, null bodies and exceptions leave actionStatus unchanged.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Status

internal suspend fun AuthViewModel.loadUnansweredCount() {
    val accountId = preferences.getAccountId() ?: ""
    try {
        val response = repository.service.getGmorUnansweredCount(accountId)
        if (response.isSuccessful) {
            val result = response.body() ?: return
            actionStatus.value = Status.Success(result)
        }
    } catch (e: Exception) {
        // Failures are ignored
    }
}
