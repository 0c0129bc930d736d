/*
 * Completes an OAuth calendar-account sign-in using values saved in the settings store before the
 * redirect. It sends the request only if the stored state equals the state returned by the
 * callback, then publishes Success with the remember-login flag or a Status.Error on resultStatus.
 * Whatever the outcome, the finally block wipes the token, account, linked accounts, pass codes,
 * session, campaign and auth state, so a second call finds them cleared.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class OAuthLogin(
    private val viewModel: EmailAuthViewModel,
) {
    suspend fun run() {
        val settings = viewModel.settingsStore
        val token = settings.token().orEmpty()
        // Defaults to false when the preference was never written.
        val rememberLogin = settings.prefs.getBoolean(settings.PREF_REMEMBER_LOGIN, false)
        val storedState = settings.getString(settings.PREF_STATE).orEmpty()
        val callbackState = settings.getString(settings.PREF_CALLBACK_STATE).orEmpty()
        val clientId = settings.getString(settings.PREF_CLIENT_ID).orEmpty()
        val redirectUri = settings.redirectUri()
        // Unlike the values around it, code is not defaulted to an empty string, so OAuth may
        // receive null.
        val code = settings.getString(settings.PREF_CODE)
        val nonce = settings.getString(settings.PREF_NONCE).orEmpty()
        val oAuth = OAuth(clientId, redirectUri, code, nonce)
        viewModel.resultStatus.value = Status.Loading
        try {
            // The inner try turns failures into statuses, and the outer finally makes the cleanup
            // run on every path.
            try {
                // The state returned by the callback must match the one stored before sign-in
                if (storedState == callbackState) {
                    val response = viewModel.apiClient.service.addCalendarAccountOAuth(token, oAuth)
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            // The success value is the remember-login flag, not the response body.
                            viewModel.resultStatus.value = Status.Success(rememberLogin)
                        } else {
                            viewModel.resultStatus.value = Status.Error(R.string.response_body_invalid, null)
                        }
                    } else {
                        val errorBody = response.errorBody()
                        if (errorBody != null) {
                            val errorResponse =
                                Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                            viewModel.resultStatus.value = Status.Error(0, errorResponse.msg)
                        } else {
                            viewModel.resultStatus.value = Status.Error(R.string.response_body_invalid, null)
                        }
                    }
                } else {
                    // On a state mismatch, no request is sent.
                    viewModel.resultStatus.value = Status.Error(R.string.state_invalid, null)
                }
            } catch (e: UnknownHostException) {
                viewModel.resultStatus.value = Status.Error(R.string.network_invalid, null)
            } catch (e: Exception) {
                viewModel.resultStatus.value = Status.Error(R.string.response_body_invalid, null)
            }
        } finally {
            // Runs after resultStatus has been set, so the status is published before the stored
            // data is cleared.
            settings.clearToken()
            settings.clearAccount()
            settings.clearLinkedAccounts()
            settings.clearPassCodes()
            settings.clearSession()
            settings.clearCampaign()
            settings.clearAuthState()
        }
    }
}
