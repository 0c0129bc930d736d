/*
 * Re-authorizes a calendar account by OAuth, using values staged in the view model's settings
 * store, and publishes the outcome on resultStatus. Every input is read before Loading is posted
 * and the request is sent. The finally block then wipes those staged values whatever the outcome,
 * so a retry needs them staged again. Success carries the staged update-data flag, not the
 * response body.
 */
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

        val sessionId = settingsStore.getSessionId().orEmpty()
        val updateData = settingsStore.sharedPreferences.getBoolean(settingsStore.keyUpdateData, false)
        // The provider is kept as text and turned into a Long only at the call. An empty or
        // non-numeric value throws there and ends in the generic catch as an invalid body.
        val provider = settingsStore.getString(settingsStore.keyProvider).orEmpty()
        val request = OAuth(
            code = settingsStore.getString(settingsStore.keyEmail).orEmpty(),
            provider = settingsStore.getOAuthToken(),
            pass_token = null,
            code_verifier = settingsStore.getString(settingsStore.keyProviderId).orEmpty()
        )
        viewModel.resultStatus.value = Status.Loading
        try {
            val response = viewModel.apiClient.service.reAuthCalendarAccountOAuth(
                sessionId,
                provider.toLong(),
                request
            )

            if (response.isSuccessful) {
                val message = response.body()
                if (message != null) {
                    viewModel.resultStatus.value = Status.Success(updateData)
                } else {
                    viewModel.resultStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val msg = response.errorBody()
                if (msg != null) {
                    // A failed response with a body is shown as the server's msg, with resource 0.
                    // A body that Gson cannot parse lands in the generic catch.
                    val errorResponse = Gson().fromJson(msg.string(), ErrorResponse::class.java)
                    viewModel.resultStatus.value = Status.Error(0, errorResponse.msg)
                } else {
                    viewModel.resultStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            //ネットワーク未接続
            viewModel.resultStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.resultStatus.value = Status.Error(R.string.response_body_invalid, null)
        } finally {
            settingsStore.clearProvider()
            settingsStore.clearUpdateData()
            settingsStore.clearEmail()
            settingsStore.clearProviderId()
            settingsStore.clearOAuthToken()
        }
    }
}
