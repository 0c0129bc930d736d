/*
 * Requests a video reward for the given key and token and reports the result in profileStatus. The
 * status is set to Loading first, then to exactly one Success or Error. A missing stored token is
 * sent as an empty string.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AddVideoRewardParams
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.VideoViewResponse
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun AppViewModel2.addVideoReward(videoKey: String, videoToken: String) {
    profileStatus.value = Status.Loading

    val token = preferenceStore.token()
    try {
        val params = AddVideoRewardParams(videoKey, videoToken)
        val response = repository.service.addVideoReward(token ?: "", params)
        when {
            response.isSuccessful -> {
                response.body()?.let {
                    profileStatus.value = Status.Success(it)
                } ?: run {
                    profileStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
            // A failed response that has an error body is parsed as ErrorResponse JSON. If that
            // parsing throws, the generic Exception catch below turns it into
            // response_body_invalid.
            response.errorBody() != null -> {
                val json = response.errorBody()?.string()
                val gson = Gson()
                val error = gson.fromJson(json, ErrorResponse::class.java)
                profileStatus.value = Status.Error(0, error.msg, response.raw().code)
            }
            else -> {
                profileStatus.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    }
    catch(e: UnknownHostException) {
        // An unresolved host is reported as network_invalid. Every other exception maps to
        // response_body_invalid.
        profileStatus.value = Status.Error(R.string.network_invalid, null)
    }
    catch(e: Exception) {
        profileStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
