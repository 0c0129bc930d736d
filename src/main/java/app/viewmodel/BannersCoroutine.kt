/*
 * Fetches banners for a LinkedAccountViewModel and reports each step through oauthStatus: first
 * Refreshing or Loading, then Success with the banner list or an Error. A non-2xx reply has its
 * error body parsed as JSON to carry the server's message and HTTP code. Missing bodies,
 * unreachable hosts and any other exception map to fixed string resources.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

suspend fun LinkedAccountViewModel.bannersCoroutine(refresh: Boolean) {
    // Assigning value rather than posting it means the calling coroutine must run on the main
    // thread.
    oauthStatus.value = if (refresh) Status.Refreshing else Status.Loading
    // A missing token becomes an empty string, so the request is still sent rather than skipped.
    val token = storage.getToken() ?: ""
    try {
        val response = service.service.getBanners(token)
        if (response.isSuccessful) {
            response.body()?.let { res ->
                oauthStatus.value = Status.Success(res.banners)
            } ?: run { oauthStatus.value = Status.Error(R.string.response_body_invalid, null) }
        } else {
            response.errorBody()?.let { errorBody ->
                val errorResponse =
                    Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                oauthStatus.value = Status.Error(0, errorResponse.msg, response.code())
            } ?: run { oauthStatus.value = Status.Error(R.string.response_body_invalid, null) }
        }
    } catch (e: UnknownHostException) {
        oauthStatus.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        oauthStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
