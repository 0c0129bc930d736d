/*
 * Loads points through client.service.getPoints and publishes the result in status. The status is
 * Refreshing or Loading first, depending on refresh, then Success with the body or an Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PointResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun AccountViewModel3.fetchPoints(refresh: Boolean) {
    status.value = if (refresh) Status.Refreshing else Status.Loading

    val token = prefs.token()
    try {
        val response = client.service.getPoints(token ?: "")
        when {
            response.isSuccessful -> {
                response.body()?.let {
                    status.value = Status.Success(it)
                } ?: run {
                    // A successful response with an empty body is still reported as an error.
                    status.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
            response.errorBody() != null -> {
                val json = response.errorBody()?.string()
                val gson = Gson()
                val error = gson.fromJson(json, ErrorResponse::class.java)
                // The Error carries 0 as its first argument, the server's msg and the raw HTTP
                // status code, for example 404.
                status.value = Status.Error(0, error.msg, response.raw().code)
            }
            else -> {
                status.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    }
    catch(e: UnknownHostException) {
        status.value = Status.Error(R.string.network_invalid, null)
    }
    catch(e: Exception) {
        status.value = Status.Error(R.string.response_body_invalid, null)
    }
}
