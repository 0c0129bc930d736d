package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostSmsAuthcode
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun SmsVerificationViewModel.verifySmsCodeCoroutine(phone: String, code: String) {
    status.j(Status.Loading)
    // A missing token becomes an empty string, so the request is still sent rather than skipped.
    val accessToken = localSource.getAccessToken() ?: ""
    try {
        val responseBody = repository.api.verifySmsCode(accessToken, PostSmsAuthcode(phone, code))

        if (responseBody.a()) {
            status.k(Status.Success(null))
            return
        }

        // Code 0 marks a message taken from the server body instead of a string resource.
        responseBody.c?.let {
            // The error body carries a JSON ErrorResponse
            val errorResponse = Gson().fromJson(it.l(), ErrorResponse::class.java)

            status.j(Status.Error(0, errorResponse.msg, responseBody.a.e))
            return
        }

        status.j(Status.Error(R.string.sms_verification_error_verification, null))
    } catch (e: UnknownHostException) {
        status.j(Status.Error(R.string.network_invalid, null))
    } catch (exception: Exception) {
        status.j(Status.Error(R.string.sms_verification_error_verification, null))
    }
}
