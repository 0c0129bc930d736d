/*
 * Sends an SMS auth code request with the given code and reports the outcome on the view model's
 * status: Loading first, then Success with no data or an Error. Failures use
 * sms_linkage_error_send_sms unless the server supplies a message or the host cannot be resolved.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostSmsAuthcode
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class SendSmsAuthcode(
    private val repository: EnqueteLocalViewModel,
    private val code: String,
) {
    suspend operator fun invoke() {
        repository.status.value = Status.Loading
        val token = repository.localStore.token ?: ""
        try {
            // The code is wrapped in PostSmsAuthcode with its second field set to null.
            val response = repository.repository.service.requestSmsAuthcode(
                token,
                PostSmsAuthcode(code, null),
            )
            if (response.isSuccessful) {
                // Success has no payload because only the outcome matters to the caller.
                repository.status.postValue(Status.Success(data = null))
            } else {
                // The server's msg is shown with resourceId 0 and the HTTP code, and an absent
                // body falls back to the SMS send error.
                response.errorBody()?.let { errorBody ->
                    val body = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)

                    repository.status.value =
                        Status.Error(resourceId = 0, message = body.msg, errorCode = response.raw().code)
                } ?: run {
                    repository.status.value =
                        Status.Error(resourceId = R.string.sms_linkage_error_send_sms, message = null)
                }
            }
        } catch (e: UnknownHostException) {
            repository.status.value = Status.Error(resourceId = R.string.network_invalid, message = null)
        } catch (e: Exception) {
            // This also covers an error body that Gson cannot parse.
            repository.status.value =
                Status.Error(resourceId = R.string.sms_linkage_error_send_sms, message = null)
        }
    }
}
