/*
 * Fetches one message by id and posts displayable content on status. That is the HTML body when
 * present, otherwise the plain text with line breaks turned into HTML. Blank bodies, unexpected
 * body types, server errors and exceptions all become Status.Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Messages
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal suspend fun AccountSettingsViewModel.messageBodyCoroutine(messageId: String) {

    val auth_token = preferences.getToken()

    try {

        val response = repository.service.getMessage(auth_token ?: "", messageId)

        if (response.isSuccessful()) {

            val data = response.body()

            if (data is Messages) {

                val html = data.html
                val text = data.text

                // HTML wins whenever it has any non-whitespace, and text is only the fallback. For
                // example, "a\nb" becomes "a<br />b".
                if (html.isNotBlank()) {

                    status.postValue(Status.Success(html))

                } else if (text.isNotBlank()) {

                    status.postValue(Status.Success(text.replace("\n", "<br />")))

                } else {

                    status.postValue(Status.Error(R.string.response_body_invalid, null))
                }

            } else {

                status.postValue(Status.Error(R.string.response_body_invalid, null))
            }


        } else {

            if (response.errorBody() != null) {

                // Unlike the null-body branch, this Error carries the HTTP code from the raw
                // response along with the server's msg.
                Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java).let {

                    status.postValue(Status.Error(0, it.msg, response.raw().code))
                }

            } else {

                status.postValue(Status.Error(R.string.response_body_invalid, null))
            }
        }

    } catch (e: UnknownHostException) {

        status.postValue(Status.Error(R.string.network_invalid, null))

    } catch (e: Exception) {

        status.postValue(Status.Error(R.string.response_body_invalid, null))
    }
}
