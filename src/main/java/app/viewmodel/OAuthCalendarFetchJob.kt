package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

class OAuthCalendarFetchJob(val viewModel: EmailAuthViewModel) {
    suspend operator fun invoke() {
        val settingsStore = viewModel.settingsStore

        // Every stored value is read before the try, because the finally block clears them
        // whatever the outcome.
        val sessionId = settingsStore.getSessionId().orEmpty()
        val updateData = settingsStore.sharedPreferences.getBoolean(settingsStore.keyUpdateData, false)
        val provider = settingsStore.getString(settingsStore.keyProvider).orEmpty()
        val request = OAuth(
            email = settingsStore.getString(settingsStore.keyEmail).orEmpty(),
            oauth = settingsStore.getOAuthToken(),
            apple_session_token = null,
            provider_id = settingsStore.getString(settingsStore.keyProviderId).orEmpty()
        )
        viewModel.resultStatus.j(Status.Loading)
        try {
            // An empty or non-numeric provider makes toLong throw NumberFormatException, which the
            // generic catch reports as response_body_invalid.
            val response = viewModel.apiClient.service.postCalendarOAuth(
                sessionId,
                provider.toLong(),
                request
            )

            if (response.a()) {
                val message = response.b
                if (message != null) {
                    // Success carries the stored update flag, not the response body; the body is
                    // only checked for null.
                    viewModel.resultStatus.j(Status.Success(updateData))
                } else {
                    viewModel.resultStatus.j(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                val msg = response.c
                if (msg != null) {
                    val errorResponse = Gson().fromJson(msg.l(), ErrorResponse::class.java)
                    viewModel.resultStatus.j(Status.Error(0, errorResponse.msg))
                } else {
                    viewModel.resultStatus.j(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            //ネットワーク未接続
            viewModel.resultStatus.j(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.resultStatus.j(Status.Error(R.string.response_body_invalid, null))
        } finally {
            // Runs after success and after every caught failure, so a retry finds the stored
            // provider, email, provider id, update flag and OAuth token already cleared.
            settingsStore.clearProvider()
            settingsStore.clearUpdateData()
            settingsStore.clearEmail()
            settingsStore.clearProviderId()
            settingsStore.clearOAuthToken()
        }
    }
}
