/*
 * Loads schedule accounts through api.service.getScheduleAccounts and publishes them in
 * saveStatus. The status is Loading, then Success with the body or an Error; there is no refresh
 * mode.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun AccountViewModel4.fetchScheduleAccounts2() {
    saveStatus.value = Status.Loading

    val token = sessionManager.token()
    try {
        val response = api.service.getScheduleAccounts(token ?: "")
        when {
            response.isSuccessful -> {
                response.body()?.let {
                    saveStatus.value = Status.Success(it)
                } ?: run {
                    saveStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
            response.errorBody() != null -> {
                val json = response.errorBody()?.string()
                val gson = Gson()
                val error = gson.fromJson(json, ErrorResponse::class.java)
                // The server's error message is kept, but the HTTP status code is not passed.
                saveStatus.value = Status.Error(0, error.msg)
            }
            else -> {
                saveStatus.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    }
    catch(e: UnknownHostException) {
        saveStatus.value = Status.Error(R.string.network_invalid, null)
    }
    catch(e: Exception) {
        // Any other exception ends here, including an error body that Gson cannot turn into
        // ErrorResponse.
        saveStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
