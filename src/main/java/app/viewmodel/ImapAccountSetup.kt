/*
 * Adds an IMAP account by reading the staged signup values from the settings store, sending them
 * to the server, and reporting the result through authStatus. Loading is posted first, then
 * exactly one Success or Error. Because postValue hands values to the main thread, a later post
 * can replace Loading before an observer sees it. The finally block wipes every staged value and
 * the auth token on every path, including the early return after an email mismatch. So run should
 * only be called once all the values are staged.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AccountImap
import co.nordevik.mikoshi.model.data.AccountImapResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class ImapAccountSetup(private val viewModel: EmailAuthViewModel) {
    suspend fun run() {
        val preferences = viewModel.settingsStore

        val authToken = preferences.token().orEmpty()
        val emailValue = preferences.getString(preferences.emailKey).orEmpty()
        val confirmEmailValue = preferences.getString(preferences.confirmEmailKey).orEmpty()
        val passwordValue = preferences.getString(preferences.passwordKey)
        val usernameValue = preferences.getString(preferences.usernameKey).orEmpty()
        val accountImap = AccountImap(usernameValue, passwordValue)

        viewModel.authStatus.postValue(Status.Loading)

        try {
            // Checked before the request, so a mismatch sends nothing to the server.
            if (emailValue != confirmEmailValue) {
                viewModel.authStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                return
            }

            val response = viewModel.apiClient.service.addImapAccount(authToken, accountImap)

            if (response.isSuccessful) {
                val body: AccountImapResponse? = response.body()
                if (body != null) {
                    // The step reported prefers one already saved, while the server's step is
                    // still written. For example, a saved step of 2 and a body step of 3 report
                    // Success(2) and store 3.
                    val step = preferences.savedStep() ?: body.user.step
                    preferences.saveStep(body.user.step)
                    preferences.saveAuthToken(body.user.device.auth_token)

                    viewModel.authStatus.postValue(Status.Success(step))
                } else {
                    viewModel.authStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // If the error body is malformed or empty, parsing or reading msg throws, and
                    // the generic catch turns it into response_body_invalid.
                    val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    viewModel.authStatus.postValue(Status.Error(0, errorResponse.msg, response.raw().code))
                } else {
                    viewModel.authStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.authStatus.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.authStatus.postValue(Status.Error(R.string.response_body_invalid, null))
        } finally {
            // This also runs after success, so the step and auth token saved from the response are
            // cleared before run returns.
            preferences.clearEmail()
            preferences.clearConfirmEmail()
            preferences.clearPassword()
            preferences.clearUsername()
            preferences.clearStep()
            preferences.clearAuthToken()
        }
    }
}
