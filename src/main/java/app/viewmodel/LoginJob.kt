/*
 * Logs a user in with a username and password, sends the stored token along with the request, and
 * reports the outcome on the view model's result LiveData. On success it first stores the user id,
 * login id, auth token and step through authService, and then posts Success with the body. Error
 * bodies are parsed for their message. Missing bodies, unknown-host failures and other exceptions
 * become resource-string errors.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Login
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

class LoginJob(   private val viewModel: MainViewModel2,
                  private val username: String,
                  private val password: String) {

    suspend operator fun invoke() {
        val authService = viewModel.authService

        // Assigning value directly, unlike postValue, must happen on the main thread, so this job
        // is expected to run there.
        viewModel.result.value = Status.Loading

        val tk = authService.getString(authService.getTokenKey())

        try {
            val request = Login(username, password, "android")
            // A missing token is sent as an empty string rather than aborting the login.
            val data =
                viewModel.repository.service.login(tk ?: "", request)

            if (data.isSuccessful()) {
                val body = data.body()
                if (body != null) {
                    // The ids, token and step are saved before Success is posted, so observers
                    // reacting to Success can read them.
                    authService.putString(authService.getUserIdKey(), body.user.id)
                    authService.putString(authService.getLoginIdKey(), body.user.login_id)
                    authService.saveAuthToken(body.user.device.auth_token)
                    authService.saveStep(body.user.step)
                    viewModel.result.value = Status.Success(body)
                } else {
                    viewModel.result.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val error = data.errorBody()
                if (error != null) {
                    val response = Gson().fromJson(error.string(), ErrorResponse::class.java)
                    viewModel.result.value = Status.Error(0, response.msg)
                } else {
                    viewModel.result.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.result.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.result.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
