/*
 * Requests the Dotmoney exchange URL for the stored account and reports progress and outcome
 * through the view model's reauthStatus. run sets Loading, makes the call and passes the response
 * to handle. Unknown-host failures and any other exception become Error states with string
 * resources.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.DotmoneyExchangeUrl
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import java.net.UnknownHostException

class DotmoneyExchangeFetch(
    private val viewModel: AccountSettingsViewModel2,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            viewModel.reauthStatus.value = Status.Loading
            // A missing account id is sent as an empty string rather than skipping the call.
            val accountId = viewModel.settings.accountId() ?: ""
            val response = viewModel.api.service.getDotmoneyExchangeUrl(accountId)
            handle(response)
        } catch (e: UnknownHostException) {
            viewModel.reauthStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.reauthStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }

    private fun handle(response: Response<DotmoneyExchangeUrl>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) viewModel.reauthStatus.value = Status.Success(body)
            else viewModel.reauthStatus.value = Status.Error(R.string.response_body_invalid, null)
        } else if (response.code() == 404) {
            viewModel.reauthStatus.value = null
        } else {
            response.errorBody()?.apply {
                val errors = Gson().fromJson(string(), ErrorResponse::class.java)
                // Server errors carry the parsed message and HTTP code, with resource id 0.
                viewModel.reauthStatus.value = Status.Error(0, errors.msg, response.code())
            } ?: run { viewModel.reauthStatus.value = Status.Error(R.string.response_body_invalid, null) }
        }
    }
}
