/*
 * Sends the user's consent choice for uploading an email address and reports the outcome through
 * the view model's status LiveData. The status moves from Loading to exactly one Success or Error,
 * and resetSignal fires only on success when the caller asks for it.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CanUploadEmailToGmor
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.GmorSubscriptionStatus
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun gmorUploadCheck(
    viewModel: GmoQuestionnaireViewModel,
    canUpload: Boolean,
    clearOnSuccess: Boolean
) {
    // It writes with value rather than postValue, so the call must run on the main thread.
    viewModel.status.value = Status.Loading
    // With no stored token, the request still goes out with an empty string.
    val storage: String = viewModel.sessionStore.value ?: ""
    try {
        val response = viewModel.repository.service.postGmorEmailUploadConsent(storage, CanUploadEmailToGmor(canUpload))
        when (response.isSuccessful) {
            true -> {
                val body: GmorSubscriptionStatus? = response.body()
                if (body != null) {
                    viewModel.status.value = Status.Success(body)
                    if (clearOnSuccess) {
                        // This fires only when the response succeeded and had a body.
                        viewModel.resetSignal.value = null
                    }
                } else {
                    viewModel.status.value = Status.Error(R.string.response_body_invalid, null)
                }
            }

            else -> {
                if (response.errorBody() != null) {
                    // The error body is parsed as ErrorResponse. The resulting Error carries 0 as
                    // its resource id, the server's msg, and the HTTP code.
                    val error =
                        Gson().fromJson(response.errorBody()!!.string(), ErrorResponse::class.java)
                    viewModel.status.value = Status.Error(0, error.msg, response.code())
                } else {
                    viewModel.status.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        }
    } catch (e: UnknownHostException) {
        viewModel.status.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        viewModel.status.value = Status.Error(R.string.response_body_invalid, null)
    }
}
