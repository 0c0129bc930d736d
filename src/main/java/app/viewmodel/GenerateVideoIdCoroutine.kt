/*
 * Requests a new video id for AppViewModel2 and publishes the outcome on feedbackStatus. It starts
 * with Loading and ends in either Success, holding the whole response body, or an Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

suspend fun AppViewModel2.generateVideoIdCoroutine() {
    feedbackStatus.value = Status.Loading
    val token = preferenceStore.getToken()
    try {
        val response = repository.service.generateVideoId(token ?: "")
        if (response.isSuccessful) {
            response.body()?.let { res ->
                feedbackStatus.value = Status.Success(res)
            } ?: run { feedbackStatus.value = Status.Error(R.string.response_body_invalid, null) }
        } else {
            response.errorBody()?.let { errorBody ->
                val errorResponse =
                    Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                // Passes 0 together with the server's msg and the HTTP code; for example, a 401
                // reply with msg "expired" yields Error(0, "expired", 401).
                feedbackStatus.value =
                    Status.Error(0, errorResponse.msg, response.code())
            } ?: run { feedbackStatus.value = Status.Error(R.string.response_body_invalid, null) }
        }
    } catch (e: UnknownHostException) {
        feedbackStatus.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        // Any other failure lands here with the generic response_body_invalid message, including
        // an error body that Gson cannot parse.
        feedbackStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
