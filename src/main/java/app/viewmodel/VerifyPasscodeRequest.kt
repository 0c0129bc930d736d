/*
 * Sends a passcode to the verify endpoint for an AccountViewModel4. On success it stores the
 * returned login id, auth token and step in the session manager, then reports the step on
 * refreshStatus. Loading and Success are set through value, so execute must run on the main
 * thread, while the error paths use postValue. When the step is register_completed, the current
 * time is also saved as the registration date.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PasscodesVerify
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date

class VerifyPasscodeRequest(private val passcode: String,
    private val viewModel: AccountViewModel4
) {

    suspend fun execute() {
        val codeBody = PasscodesVerify(passcode = passcode)

        try {
            // Loading is set inside the try, so a failure while reading the token is also reported
            // as an Error.
            viewModel.refreshStatus.value = Status.Loading
            val authToken = viewModel.sessionManager.authToken()
            val response = viewModel.api.service.verifyPasscodes(
                authToken ?: "",
                codeBody
            )

            if (response.isSuccessful) {
                val userBody = response.body()
                if (userBody != null) {
                    with(viewModel.sessionManager) {
                        saveString(
                            loginIdKey, userBody.user.login_id
                        )
                        // The token from the response replaces the stored one, so later requests
                        // use it.
                        saveAuthToken(userBody.user.device.auth_token)
                        saveStep(userBody.user.step)

                        // Only the exact string register_completed records a date. Any other step
                        // leaves registerDateKey unchanged.
                        if (userBody.user.step == "register_completed") {
                            val date = Date()
                            // A formatting failure is ignored, so the login id, token and step
                            // stay saved and Success still follows.
                            try {
                                // The pattern writes local time with an ISO zone offset, such as
                                // +09 or Z, using the default time zone.
                                val formatter =
                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").format(date)
                                saveString(registerDateKey, formatter)
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // Success carries the step string that the server returned.
                    viewModel.refreshStatus.value = Status.Success(userBody.user.step)
                } else {
                    viewModel.refreshStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val error = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    // This error carries the server's message but no HTTP code.
                    viewModel.refreshStatus.postValue(Status.Error(0, error.msg))
                } else {
                    viewModel.refreshStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.refreshStatus.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.refreshStatus.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }

}
