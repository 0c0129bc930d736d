/*
 * Asks the view model to issue a passcode for the given address and maps failures onto
 * contactResult.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import java.net.UnknownHostException

class RequestWithErrorMapping(
    private val repository: ContactPasscodeViewModel,
    private val email: String,
) {
    suspend fun run() {
        repository.startPasscodeRequest()
        try {
            repository.handleContactResult(repository.requestPasscodeIssue(email))
        } catch (e: Exception) {
            // Unknown hosts report a network error, and any other exception reports an invalid
            // response.
            when (e is UnknownHostException) {
                true -> repository.contactResult.value = Status.Error(R.string.network_invalid, null)
                false -> repository.contactResult.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    }
}
