/*
 * Loads the calendar accounts for the stored token and publishes them through the owner's status
 * value. It sets Loading first, then a Success holding the parsed body, or an Error built from
 * either a string resource or the server's message. Unlike the other fetches here, it does not
 * attach the HTTP code to a server-side error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CalendarAccountsResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class CalendarAccountsFetch(
    private val owner: EventLogViewModel
) {
    suspend operator fun invoke() {
        // Loading and the token read sit outside the try, so an exception from prefs.token() is
        // not turned into an Error here.
        owner.status.value = Status.Loading

        val token = owner.prefs.token().orEmpty()

        try {
            val response = owner.client.service.getCalendarAccounts(token)

            if (response.isSuccessful) {
                // A successful reply with no body is still reported as a failure.
                response.body()?.let {
                    owner.status.value = Status.Success(it)
                } ?: run {
                    owner.status.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            } else {
                response.errorBody()?.let {
                    val errorResponse = Gson()
                        .fromJson(it.string(), ErrorResponse::class.java)
                    owner.status.value = Status.Error(
                        0,
                        errorResponse.msg
                    )
                } ?: run {
                    owner.status.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            }
        } catch (e: UnknownHostException) {
            owner.status.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            owner.status.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
