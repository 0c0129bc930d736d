package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun AccountViewModel.fetchReferralSharedCoroutine() {
    accountResult.j(Status.Loading)
    
    val accessToken = preferences.getAccessToken() ?: ""

    try {
        val response = repository.api.fetchReferralShared(accessToken, 1)
        if (response.a()) {
            response.b?.let {
                accountResult.j(Status.Success(it))
            }
            return
        }

        // A JSON error body yields the server message under code 0 and returns before the
        // fallback.
        response.c?.let {
            // The error body carries a JSON ErrorResponse
            val errorResponse = Gson().fromJson(it.l(), ErrorResponse::class.java)
            accountResult.j(Status.Error(0, errorResponse.msg))
            return
        }

        // Reached only when response.a() is false and c is null.
        accountResult.j(Status.Error(R.string.response_body_invalid, null))

    } catch (e: UnknownHostException) {
        accountResult.j(Status.Error(R.string.network_invalid, null))
    } catch (e: Exception) {
        accountResult.j(Status.Error(R.string.response_body_invalid, null))
    }
}
