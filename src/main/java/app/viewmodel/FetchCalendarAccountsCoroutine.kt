package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun CalendarViewModel.fetchCalendarAccountsCoroutine() {
    tokenEvent.j(Status.Loading)

    val accessToken = preferences.getAccessToken() ?: ""

    try {
        val response = repository.api.fetchCalendarAccounts(accessToken)
        if (response.a()) {
            response.b?.let {
                tokenEvent.j(Status.Success(it))
            }

            // Checked apart from the let above, so a null body still produces an error status.
            if (response.b == null)
                tokenEvent.j(Status.Error(R.string.response_body_invalid, null))

            return
        }

        response.c?.let {
            // The error body carries a JSON ErrorResponse
            val errorResponse = Gson().fromJson(it.l(), ErrorResponse::class.java)

            tokenEvent.j(
                Status.Error(0, errorResponse.msg)
            )

            return
        }

        // Reached only when response.a() is false and c is null.
        tokenEvent.j(Status.Error(R.string.response_body_invalid, null))
    } catch (e: UnknownHostException) {
        tokenEvent.j(Status.Error(R.string.network_invalid, null))
    } catch (e: Exception) {
        tokenEvent.j(Status.Error(R.string.response_body_invalid, null))
    }
}
