/*
 * Sends a contact-change passcode to the server and reports the outcome on the view model's
 * pendingStatus. Success carries no data, and failures become Error states with either the
 * server's message or a string resource.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostChangeContactPasscodeVerify
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class PasscodeVerifyJob(private val viewModel: ContactPasscodeViewModel, private val code: String) {

    suspend fun run() {
        try {
            // Unlike postValue, assigning value takes effect immediately. This sets Loading inside
            // the try, before the request is built.
            viewModel.pendingStatus.value = Status.Loading
            val body = PostChangeContactPasscodeVerify(code)

            val authToken = viewModel.preferences.token().orEmpty()
            val response = viewModel.api.service.verifyContactPasscode(authToken, body)
            if (response.isSuccessful) {
                // Any 2xx response counts as success. The response body is not read.
                viewModel.pendingStatus.value = Status.Success(null)
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val gson = Gson()
                    val json = gson.fromJson(errorBody.string(), ErrorResponse::class.java)
                    // A code of 0 marks that the text comes from msg. The HTTP status is passed
                    // alongside it.
                    viewModel.pendingStatus.value = Status.Error(0, json.msg, response.raw().code)
                } else {
                    viewModel.pendingStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.pendingStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.pendingStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
