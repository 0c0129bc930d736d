/*
 * Loads the calendar accounts for the stored access token and reports through accountStatus:
 * Loading first, then one Success or Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun CalendarViewModel.fetchCalendarAccountsCoroutine() {
    // setValue works only on the main thread, so this must run in a main-dispatcher coroutine.
    accountStatus.setValue(Status.Loading)

    val accessToken = preferences.getAccessToken() ?: ""

    try {
        val response = repository.service.getCalendarAccounts(accessToken)
        if (response.isSuccessful) {
            response.body()?.let {
                accountStatus.setValue(Status.Success(it))
            }

            if (response.body() == null)
                accountStatus.setValue(Status.Error(R.string.response_body_invalid, null))

            return
        }

        // string() consumes the body; empty input makes fromJson return null, so reading msg
        // throws and the generic catch reports response_body_invalid.
        response.errorBody()?.let {
            // The error body carries a JSON ErrorResponse
            val errorResponse = Gson().fromJson(it.string(), ErrorResponse::class.java)

            // Passes 0 as the resource id so the server's msg is used instead.
            accountStatus.setValue(
                Status.Error(0, errorResponse.msg)
            )

            return
        }

        // Reached only when the response failed and carries no error body.
        accountStatus.setValue(Status.Error(R.string.response_body_invalid, null))
    } catch (e: UnknownHostException) {
        // The first matching catch wins, so a host lookup failure reports network_invalid.
        accountStatus.setValue(Status.Error(R.string.network_invalid, null))
    } catch (e: Exception) {
        accountStatus.setValue(Status.Error(R.string.response_body_invalid, null))
    }
}
