/*
 * Fetches the schedule accounts for the stored account id and reports Loading, Success or Error
 * through flagsStatus. run issues the call and catches failures, while handle inspects the HTTP
 * response.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import java.net.UnknownHostException

class ScheduleAccountsFetch(
    private val viewModel: AccountFlagsViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.flagsStatus.value = Status.Loading
        val accountId = viewModel.settings.accountId()
        try {
            // A null account id is sent as an empty string.
            val response = viewModel.api.service.getScheduleAccounts(accountId ?: "")
            handle(response)
        } catch (e: UnknownHostException) {
            viewModel.flagsStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.flagsStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }

    private fun handle(response: Response<ScheduleAccountsResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with no body is treated like a malformed one.
            if (body != null) viewModel.flagsStatus.value = Status.Success(body)
            else viewModel.flagsStatus.value = Status.Error(R.string.response_body_invalid, null)
        } else {
            response.errorBody()?.apply {
                // The error body is parsed as ErrorResponse JSON to get its message.
                val errors = Gson().fromJson(string(), ErrorResponse::class.java)
                // This error passes only the server message, without the HTTP code.
                viewModel.flagsStatus.value = Status.Error(0, errors.msg)
            } ?: run { viewModel.flagsStatus.value = Status.Error(R.string.response_body_invalid, null) }
        }
    }
}
