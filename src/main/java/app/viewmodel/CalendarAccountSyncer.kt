/*
 * Deletes one calendar account on the server and reports the outcome through the view model's
 * errorEvent. It sets Loading first, then replaces it with one Success or Error. On success the
 * stored key for the account's uid is removed before Success is published.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CalendarAccount
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class CalendarAccountSyncer(
    private val repository: CalendarViewModel,
    private val account: CalendarAccount
) {
    suspend operator fun invoke() {
        try {
            repository.errorEvent.value = Status.Loading
            val token = repository.preferences.token ?: ""
            val response = repository.repository.service.deleteCalendarAccount(token, account.id)
            if (response.isSuccessful) {
                // The stored key is removed only after a successful delete, so every failure path
                // leaves it in place.
                repository.removeStoredKey(account.uid)
                repository.errorEvent.value = Status.Success(null)
            } else if (response.errorBody() != null) {
                val errorBody = Gson().fromJson(
                    response.errorBody()!!.string(),
                    ErrorResponse::class.java
                )
                // Zero is passed where the other branches pass a string resource, together with
                // the server's own message.
                repository.errorEvent.value = Status.Error(0, errorBody.msg)
            } else {
                repository.errorEvent.value = Status.Error(R.string.response_body_invalid, null)
            }
        } catch (e: UnknownHostException) {
            // This must come before the general catch, because UnknownHostException is itself an
            // Exception and would otherwise be reported as an invalid body.
            repository.errorEvent.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            repository.errorEvent.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
