/*
 * Changes the user's password for SessionViewModel and reports progress on status. The server's
 * successful reply carries a fresh auth token, which is stored before Success(null) is published.
 * Failures map to Error values the same way as in the other request helpers.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UpdatePassword

import com.google.gson.Gson

import java.net.UnknownHostException

suspend fun SessionViewModel.updatePasswordCoroutine(oldPassword: String, newPassword: String) {
    status.value = Status.Loading
    val token = sessionManager.getToken() ?: ""
    val data = UpdatePassword(oldPassword, newPassword)
    try {
        val response = api.service.updatePassword(token, data)
        if (response.isSuccessful) {
            response.body()?.let { res ->
                sessionManager.saveAuthToken(res.user.device.auth_token)
                status.value = Status.Success(null)
            } ?: run { status.value = Status.Error(R.string.response_body_invalid, null) }
        } else {
            response.errorBody()?.let { errorBody ->
                val errorResponse =
                    Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                status.value = Status.Error(0, errorResponse.msg, response.code())
            } ?: run { status.value = Status.Error(R.string.response_body_invalid, null) }
        }
    } catch (e: UnknownHostException) {
        status.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        // This also catches a reply body whose nested user or device is absent when its fields are
        // read.
        status.value = Status.Error(R.string.response_body_invalid, null)
    }
}
