/*
 * Fetches one message by id and publishes displayable HTML through statusData, or an Error when
 * the request, body or content fails. Non-blank HTML wins over plain text, and text is converted
 * only when no usable HTML is present.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Messages
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

internal suspend fun MessageLoad(viewModel: PurchaseLogViewModel, messageId: String) {
    // The token is read outside the try, so only the request and the response handling fall under
    // the catches; statusData is never set to Loading here.
    val token = viewModel.preferences.getToken() ?: ""
    try {
        val response = viewModel.repository.service.getMessage(token, messageId)
        if (response.isSuccessful) {
            val messages = response.body() as Messages?
            if (messages != null) {
                if (!messages.html.isNullOrBlank()) {
                    viewModel.statusData.value = Status.Success(messages.html)
                } else if (!messages.text.isNullOrBlank()) {
                    // Only newlines are converted: text "Hi\nThanks" is published as "Hi<br
                    // />Thanks".
                    val html = messages.text.replace("\n", "<br />")
                    viewModel.statusData.value = Status.Success(html)
                } else {
                    // A body whose html and text are both null or blank counts as invalid.
                    viewModel.statusData.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                viewModel.statusData.value = Status.Error(R.string.response_body_invalid, null)
            }
        } else {
            val body = response.errorBody()
            if (body != null) {
                // Error JSON that does not parse throws and falls to the generic catch; a parsed
                // one keeps the HTTP code alongside its msg.
                val error = Gson().fromJson(body.string(), ErrorResponse::class.java)
                viewModel.statusData.value = Status.Error(0, error.msg, response.code())
            } else {
                viewModel.statusData.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    } catch (e: UnknownHostException) {
        viewModel.statusData.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        viewModel.statusData.value = Status.Error(R.string.response_body_invalid, null)
    }
}
