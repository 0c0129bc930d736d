/*
 * Completes an OAuth sign-in for EmailAuthViewModel. It reads the token, the sent and received
 * state, the code, email, pass token and device from settingsStore. It checks that the two states
 * match, then sends the rest to addAccountOAuth. On success it saves the user's step and the new
 * auth token, and publishes a step through authStatus. Whatever the outcome, the finally block
 * clears the temporary sign-in values. Each run therefore uses them once, and a retry needs them
 * stored again.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AccountOAuthResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope

class OAuthLoginCoroutine(
    private val viewModel: EmailAuthViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val instance = viewModel
        val store = instance.settingsStore
        val authToken = store.getToken()
        val token = authToken ?: ""
        // Missing values default to empty strings, so two absent states compare equal here. The
        // pass token is the only value passed on as possibly null.
        val state = store.getString(store.stateKey) ?: ""
        val receivedState = store.getString(store.receivedStateKey) ?: ""
        val code = store.getString(store.codeKey) ?: ""
        val email = store.getEmail().orEmpty()
        val password = store.getString(store.passTokenKey)
        val device = store.getString(store.deviceKey) ?: ""
        val oauth = OAuth(code, email, password, device)
        // All values are read before the try block, so the clearing in finally cannot affect what
        // is sent.
        instance.authStatus.value = Status.Loading
        try {
            // the state sent with the request must match the one received back; a mismatch sends nothing
            if (state != receivedState) {
                instance.authStatus.value = Status.Error(R.string.state_invalid, null)
                return
            }
            val response = instance.apiClient.service.addAccountOAuth(token, oauth)
            if (response.isSuccessful) {
                val body: AccountOAuthResponse? = response.body()
                if (body != null) {
                    // The published step is the one already stored, if there is one, otherwise the
                    // server's. The store is then overwritten with the server's step in either
                    // case. For example, stored step A and server step B publishes A and stores B.
                    var step: String? = store.getStep()
                    if (step == null) {
                        step = body.user.step
                    }
                    store.setStep(body.user.step)
                    // The device auth token from the response replaces the stored token used for
                    // later requests.
                    store.setToken(body.user.device.auth_token)
                    instance.authStatus.value = Status.Success(step)
                }
                if (body == null) {
                    instance.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
                return
            } else {
                val responseBody = response.errorBody()
                if (responseBody != null) {
                    val errorResponse = Gson().fromJson(responseBody.string(), ErrorResponse::class.java)
                    // The server's message is passed without the HTTP status code.
                    instance.authStatus.value = Status.Error(0, errorResponse.msg)
                }
                if (responseBody == null) {
                    instance.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
                return
            }
        } catch (e: UnknownHostException) {
            instance.authStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            instance.authStatus.value = Status.Error(R.string.response_body_invalid, null)
        } finally {
            // Runs on every path, including the early return on a state mismatch and both
            // exception branches.
            store.clearState()
            store.clearReceivedState()
            store.clearCode()
            store.clearEmail()
            store.clearPassCodes()
            store.clearDevice()
            store.clearProvider()
            store.clearLoginMode()
        }
    }
}
