/*
 * Fetches one message by its uid and posts its body to statusLiveData as an HTML string. If there
 * is no usable body, an Error is posted instead. No Loading state is posted, so observers only see
 * the final result. Server errors carry the message from the parsed error body along with the HTTP
 * code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Messages
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class MessageBodyLoader(private val viewModel: AccountInfoViewModel, private val messageUid: String) {
    suspend fun load() {
        // A missing token is sent as an empty string rather than stopping the request.
        val token = viewModel.sessionStore.token()
        try {
            val response = viewModel.repository.service.getMessage(token ?: "", messageUid)

            if (response.isSuccessful) {
                val message: Messages? = response.body()
                if (message != null) {
                    // HTML wins even when plain text is also present. Text is used only when the
                    // HTML is blank.
                    if (message.html.isNotBlank()) {
                        viewModel.statusLiveData.postValue(Status.Success(message.html))
                    } else if (message.text.isNotBlank()) {
                        // the body is rendered as HTML, so plain-text line breaks become <br />
                        viewModel.statusLiveData.postValue(Status.Success(message.text.replace("\n", "<br />")))
                    } else {
                        // A message whose HTML and text are both blank is treated the same as a
                        // missing body.
                        viewModel.statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
                    }
                } else {
                    viewModel.statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // If JSON parsing fails or gives null, the exception falls into the generic
                    // catch below.
                    val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    viewModel.statusLiveData.postValue(Status.Error(0, errorResponse.msg, response.raw().code))
                } else {
                    viewModel.statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.statusLiveData.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.statusLiveData.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
