/*
 * Runs as the coroutine body for EventLogViewModel. It sets an in-progress status, asks the
 * service for campaigns with the stored token and the fixed type argument 2, and then turns the
 * HTTP outcome into Status values on errorStatus. The refreshing flag changes only which
 * in-progress status is shown first. The request is the same in both modes.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CampaignsResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope

/**
 * Loads campaigns and publishes the result to viewModel.errorStatus. Every path ends with one final
 * Status after the loading one, including failures.
 */
class CampaignsLoadCoroutine(
    private val viewModel: EventLogViewModel,
    private val refreshing: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val statusLiveData = viewModel.errorStatus
        // Either in-progress value is replaced by the final status written further down.
        val loadingStatus: Status<*> = if (refreshing) Status.Refreshing else Status.Loading
        statusLiveData.value = loadingStatus
        val authToken = viewModel.prefs.getToken()
        try {
            val service = viewModel.client.service
            // A missing token is sent as an empty string, so the request is still made without
            // one.
            val response = service.getCampaignsByType(authToken ?: "", 2)
            if (response.isSuccessful) {
                val body: CampaignsResponse? = response.body()
                if (body != null) {
                    statusLiveData.value = Status.Success(body)
                }
                if (body == null) {
                    statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
                }
                return
            }
            val responseBody = response.errorBody()
            if (responseBody != null) {
                // On a failed response the error body is read once and parsed as ErrorResponse
                // JSON. If the body cannot be parsed, or Gson returns null, the exception lands in
                // the generic catch below.
                val errorResponse = Gson().fromJson(responseBody.string(), ErrorResponse::class.java)
                val msg = errorResponse.msg
                val code: Int = response.code()
                // Resource id 0 is paired with the server's own message and the HTTP status code.
                // The other errors carry a string resource and null instead.
                statusLiveData.value = Status.Error(0, msg, code)
                return
            }
            // Reached only for a failed response that has no error body.
            statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
        } catch (e: UnknownHostException) {
            // A host lookup failure is reported as a network error. Any other exception, including
            // a JSON parse error, is reported as an invalid body.
            statusLiveData.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
