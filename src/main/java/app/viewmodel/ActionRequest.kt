/*
 * Asks the backend to issue passcodes for the current session and reports progress through the
 * owner's status value, going from Loading to a single Success or Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class ActionRequest(
    private val owner: AccountViewModel4
) {
    suspend operator fun invoke() {
        try {
            owner.status.value = Status.Loading

            // A missing token becomes an empty string, so the request is still sent and the server
            // decides the outcome.
            val token = owner.sessionManager.token().orEmpty()

            val response = owner.api.service.requestPasscodes(token)

            if (response.isSuccessful) {
                // Success carries null because this call never reads a response body.
                owner.status.value = Status.Success(null)
            } else {
                response.errorBody()?.let {
                    // If the error body is empty, Gson returns null, reading msg throws, and the
                    // general catch reports response_body_invalid.
                    val errorRes = Gson().fromJson(it.string(), ErrorResponse::class.java)
                    owner.status.value = Status.Error(0, errorRes.msg, response.code())
                } ?: run {
                    owner.status.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            owner.status.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            owner.status.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
