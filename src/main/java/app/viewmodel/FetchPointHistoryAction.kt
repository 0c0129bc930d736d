package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class FetchPointHistoryAction(private val viewModel: MailAccountViewModel) {
    suspend operator fun invoke() {
        // Setting value directly requires the main thread, so this action must be invoked from a
        // main-thread coroutine.
        viewModel.statusLiveData.value = Status.Loading
        // A missing account id is sent as an empty string rather than stopping the request.
        val accountId = viewModel.sessionStore.getAccountId() ?: ""
        try {
            val response = viewModel.repository.service.postGpointHistory(accountId)
            if (response.isSuccessful) {
                response.body()?.let { data: PointHistory ->
                    viewModel.statusLiveData.value = Status.Success(data)
                }
            } else {
                response.errorBody()?.let { body ->
                    val err = Gson().fromJson(body.string(), ErrorResponse::class.java)
                    // Resource id 0 means no string resource; the server's own message is shown
                    // instead.
                    viewModel.statusLiveData.value = Status.Error(0, err.msg)
                } ?: run {
                    viewModel.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.statusLiveData.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
