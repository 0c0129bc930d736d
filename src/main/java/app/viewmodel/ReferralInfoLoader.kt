/*
 * Fetches referral info once and publishes it on the view model's accountState as Loading and then
 * Success or Error. The token is read before the try, and the request, parsing and failures are
 * all handled inside it. Server errors keep the server's message but, unlike the enquete and news
 * loaders, pass no HTTP code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.ReferralInfoResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class ReferralInfoLoader(private val repository: AccountViewModel) {
    suspend operator fun invoke() {
        // Loading is published before the request. Every exit replaces it.
        repository.accountState.value = Status.Loading
        val token = repository.preferences.token ?: ""
        try {
            val response = repository.repository.service.getReferralInfo(token)
            if (response.isSuccessful) {
                // A missing body or a body of another type publishes an error and returns.
                val body = response.body() as? ReferralInfoResponse ?: run {
                    repository.accountState.value = Status.Error(R.string.response_body_invalid, null)
                    return
                }
                repository.accountState.value = Status.Success(body)
            } else if (response.errorBody() != null) {
                // Gson throws on a malformed error body, and the general catch then reports it as
                // an invalid body.
                val errorBody = Gson().fromJson(
                    response.errorBody()!!.string(),
                    ErrorResponse::class.java
                )
                // Zero stands in place of a string resource, and the server's message is carried
                // instead.
                repository.accountState.value = Status.Error(0, errorBody.msg)
            } else {
                repository.accountState.value = Status.Error(R.string.response_body_invalid, null)
            }
        } catch (e: UnknownHostException) {
            // This catch precedes the general one, so a failed host lookup gets the network
            // message, not the invalid-body one.
            repository.accountState.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            repository.accountState.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
