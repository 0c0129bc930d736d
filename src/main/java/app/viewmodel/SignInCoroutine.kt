/*
 * Creates the user on the service. On success, it saves the returned auth token, user id, login id
 * and step in preferences, then posts Success. Every outcome is posted to status through
 * postValue, with server errors carrying the HTTP code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostUser
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UserResponse
import com.google.gson.Gson
import java.net.UnknownHostException

internal suspend fun MainViewModel.signIn(loginId: String, password: String, deviceId: String, fcmToken: String) {
    status.postValue(Status.Loading)
    val postUser = PostUser(
        login_id = loginId,
        password = password,
        password_confirm = deviceId,
        platform = "android",
        introduction_code = fcmToken
    )
    // A missing stored token is sent as an empty string.
    val token = preferences.getString(preferences.tokenKey)

    try {
        val accountResponse = repository.service.createUser(
            token ?: "",
            postUser
        )
        if (accountResponse.isSuccessful) {
            accountResponse.body()?.let { response: UserResponse ->
                preferences.saveAuthToken(response.user.device.auth_token)
                preferences.saveUserId(preferences.userIdKey, response.user.id)
                preferences.saveUserId(preferences.loginIdKey, response.user.login_id)
                preferences.saveStep(response.user.step)
                status.postValue(Status.Success(null))
            }
            // Checked separately from the let above, so a successful response with no body ends in
            // Error instead of leaving status at Loading.
            if (accountResponse.body() == null) {
                status.postValue(Status.Error(R.string.response_body_invalid, null))
            }
        } else {
            accountResponse.errorBody()?.let { errorBody ->
                Gson().fromJson(errorBody.string(), ErrorResponse::class.java).let {
                    // Adds the HTTP status code from the raw response to the server's message.
                    status.postValue(Status.Error(0, it.msg, accountResponse.raw().code))
                }
            }
            if (accountResponse.errorBody() == null) {
                status.postValue(Status.Error(R.string.response_body_invalid, null))
            }
        }
    } catch (e: UnknownHostException) {
        status.postValue(Status.Error(R.string.network_invalid, null))
        return
    } catch (e: Exception) {
        // Any other exception, such as a Gson failure while parsing the error body, reports the
        // generic invalid-body error.
        status.postValue(Status.Error(R.string.response_body_invalid, null))
        return
    }

}
