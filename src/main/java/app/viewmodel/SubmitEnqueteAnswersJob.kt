/*
 * Sends the answers built by toEnqueteAnswers for the stored email. Any 2xx reply sets status to
 * Success(true), whatever its body holds, and no Loading state is set first. A non-2xx error body
 * becomes an Error with resource id 0, the server msg and the HTTP code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun EnqueteAnswerViewModel.submitEnqueteAnswers() {
    val response = try {
        val email = sessionStore.email() ?: ""
        // Errors thrown while building the answers are caught by the same handlers as network
        // failures.
        repository.service.postEnqueteAnswers(email, toEnqueteAnswers())
    } catch (e: UnknownHostException) {
        status.value = Status.Error(R.string.network_invalid, null)
        return
    } catch (e: Exception) {
        status.value = Status.Error(R.string.response_body_invalid, null)
        return
    }

    try {
        if (response.isSuccessful) {
            status.value = Status.Success(true)
        } else if (response.errorBody() != null) {
            val error = Gson().fromJson(response.errorBody()!!.string(), ErrorResponse::class.java)
            status.value = Status.Error(0, error.msg, response.raw().code)
        } else {
            status.value = Status.Error(R.string.response_body_invalid, null)
        }
    } catch (e: UnknownHostException) {
        status.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        status.value = Status.Error(R.string.response_body_invalid, null)
    }
}
