/*
 * Loads the master provider list for the stored session and reports it on the view model's
 * accountsStatus. It posts Loading, then either Success with the body or Error carrying a string
 * resource or the server's message. It must run on the main thread because it calls setValue.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

class ProvidersFetchJob(private val viewModel: AccountFlagsViewModel) {
    suspend operator fun invoke() {
        viewModel.accountsStatus.setValue(Status.Loading)
        // A missing session id is sent as an empty string; it does not stop the request.
        val sessionId = viewModel.settings.getSessionId()
        try {

            val response = viewModel.api.service.getMasterProviders(sessionId.orEmpty())
            if (response.isSuccessful) {
                val providers = response.body()
                if (providers != null) {
                    viewModel.accountsStatus.setValue(Status.Success(providers))
                } else {
                    viewModel.accountsStatus.setValue(
                        Status.Error(R.string.response_body_invalid, null)
                    )
                }
            } else {
                val msg = response.errorBody()
                if (msg != null) {
                    // Error bodies are parsed as ErrorResponse, and resource 0 marks that the text
                    // comes from the server.
                    val errorResponse = Gson().fromJson(msg.string(), ErrorResponse::class.java)
                    viewModel.accountsStatus.setValue(Status.Error(0, errorResponse.msg))
                } else {
                    viewModel.accountsStatus.setValue(
                        Status.Error(R.string.response_body_invalid, null)
                    )
                }
            }
        } catch (e: UnknownHostException) {
            //ネットワーク未接続
            viewModel.accountsStatus.setValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.accountsStatus.setValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
