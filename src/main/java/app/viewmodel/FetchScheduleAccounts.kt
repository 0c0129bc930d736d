/*
 * Loads the schedule accounts for the stored token and publishes the outcome on the email-auth
 * view model's navigationStatus. A non-null body becomes Success, and HTTP errors, empty bodies
 * and exceptions become Status.Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class FetchScheduleAccounts(
    private val viewModel: EmailAuthViewModel
) {
    suspend fun run() {
        viewModel.navigationStatus.value = Status.Loading
        val token = viewModel.settingsStore.token().orEmpty()
        try {
            val response = viewModel.apiClient.service.getScheduleAccounts(token)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // Returning here skips the invalid-body error below, which runs only when a
                    // successful response has no body.
                    viewModel.navigationStatus.value = Status.Success(body)
                    return
                }
                viewModel.navigationStatus.value =
                    Status.Error(R.string.response_body_invalid, null)
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val errorResponse =
                        Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    // Unlike the other error paths, this one passes no HTTP status code.
                    viewModel.navigationStatus.value = Status.Error(0, errorResponse.msg)
                } else {
                    viewModel.navigationStatus.value =
                        Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.navigationStatus.value = Status.Error(
                R.string.network_invalid, null
            )
        } catch (e: Exception) {
            // Parse failures of the error body also land here.
            viewModel.navigationStatus.value =
                Status.Error(R.string.response_body_invalid, null)
        }
    }
}
