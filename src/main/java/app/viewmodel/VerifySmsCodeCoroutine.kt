/*
 * Sends phone and code to the SMS auth endpoint and reports Loading, then Success with no payload
 * or an Error, through status.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostSmsAuthcode
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun SmsVerificationViewModel.verifySmsCodeCoroutine(phone: String, code: String) {
    status.value = Status.Loading
    val accessToken = localSource.getAccessToken() ?: ""
    try {
        val responseBody = repository.service.verifySmsAuthcode(accessToken, PostSmsAuthcode(phone, code))

        if (responseBody.isSuccessful) {
            // postValue queues the Success for the main thread, while the other updates assign
            // value directly.
            status.postValue(Status.Success(null))
            return
        }

        responseBody.errorBody()?.let {
            // The error body carries a JSON ErrorResponse
            val errorResponse = Gson().fromJson(it.string(), ErrorResponse::class.java)

            // Keeps the HTTP code beside the server's msg and passes 0 as the resource id.
            status.value = Status.Error(0, errorResponse.msg, responseBody.code())
            return
        }

        // With no error body, and on any exception other than host lookup, the generic
        // verification error is reported.
        status.value = Status.Error(R.string.sms_verification_error_verification, null)
    } catch (e: UnknownHostException) {
        status.value = Status.Error(R.string.network_invalid, null)
    } catch (exception: Exception) {
        status.value = Status.Error(R.string.sms_verification_error_verification, null)
    }
}
