/*
 * Posts one feedback message with the stored token and reports Loading, then Success or an Error,
 * on the view model's result LiveData. The message carries a feedback id, subject, text and
 * optional parent id. A successful response with a body becomes Success. Otherwise the error
 * body's message is used when one is present. Missing bodies, unknown-host failures and any other
 * exception map to fixed resource strings.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostFeedbacksV2
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

class SendFeedbackJob(  private val viewModel: AccountViewModel6,
                        private val feedbackId: Long,
                        private val subject: String,
                        private val message: String,
                        private val parentId: Long?
) {


    suspend operator fun invoke() {
        try {
            viewModel.result.value = Status.Loading
            val token = viewModel.storage.token()
            // parentId may be null and is passed into PostFeedbacksV2 unchanged.
            val data = PostFeedbacksV2(feedbackId, subject, message, parentId)
            val response =
                viewModel.repository.service.postFeedback(
                    token ?: "",
                    data
                )
            if (response.isSuccessful()) {
                val sendable = response.body()
                if (sendable != null) {
                    viewModel.result.value = Status.Success(sendable)
                } else {
                    viewModel.result.value = Status.Error(R.string.response_body_invalid, null)
                }
                // The early returns keep the error-body handling below from running after a
                // successful response.
                return
            }

            val errorBody = response.errorBody()
            if (errorBody != null) {
                val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                viewModel.result.value = Status.Error(0, errorResponse.msg)
                return
            } else {
                viewModel.result.value = Status.Error(R.string.response_body_invalid, null)
                return
            }
        }catch (e: UnknownHostException) {
            viewModel.result.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.result.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
