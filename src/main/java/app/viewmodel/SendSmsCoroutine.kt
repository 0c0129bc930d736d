package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostSmsAuthcode
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

/**
 * Sends the SMS code to phoneNumber again (resend on the verification screen); the outcome is
 * posted to the view model's progress, which starts the resend countdown on success.
 */
class SendSmsCoroutine(
    private val viewModel: SmsVerificationViewModel,
    private val phoneNumber: String,
) {
    suspend operator fun invoke() {
        viewModel.progress.value = Status.Loading
        val token = viewModel.localSource.getAccessToken() ?: ""
        try {
            val response = viewModel.repository.service.requestSmsAuthcode(
                token,
                PostSmsAuthcode(phoneNumber, null),
            )
            if (response.isSuccessful) {
                viewModel.progress.postValue(Status.Success(data = null))
            } else {
                response.errorBody()?.let { errorBody ->
                    val body = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    viewModel.progress.value =
                        Status.Error(resourceId = 0, message = body.msg, errorCode = response.code())
                } ?: run {
                    viewModel.progress.value =
                        Status.Error(resourceId = R.string.sms_linkage_error_send_sms, message = null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.progress.value = Status.Error(resourceId = R.string.network_invalid, message = null)
        } catch (e: Exception) {
            viewModel.progress.value =
                Status.Error(resourceId = R.string.sms_linkage_error_send_sms, message = null)
        }
    }
}
