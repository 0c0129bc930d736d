/*
 * Loads the list of possible point exchanges for AccountViewModel5 and publishes it on
 * accountStatus, first as Loading and then as Success or Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

suspend fun AccountViewModel5.pointsExchangeCoroutine() {
    accountStatus.value = Status.Loading
    val token = userRepository.getToken() ?: ""
    try {
        val response = networkModule.service.getPossibleExchangeList(token)
        if (response.isSuccessful) {
            response.body()?.let { res ->
                accountStatus.value = Status.Success(res)
            } ?: run { accountStatus.value = Status.Error(R.string.response_body_invalid, null) }
        } else {
            response.errorBody()?.let { errorBody ->
                val errorResponse =
                    Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                // Unlike the other request helpers here, this error carries only the server
                // message and no HTTP code.
                accountStatus.value = Status.Error(0, errorResponse.msg)
            } ?: run { accountStatus.value = Status.Error(R.string.response_body_invalid, null) }
        }
    } catch (e: UnknownHostException) {
        // This catch must come before the generic one, or the Exception handler would take DNS
        // failures and report them as response_body_invalid.
        accountStatus.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        accountStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
