/*
 * Requests the master provider list and publishes progress and outcome on viewModel.status:
 * Loading, then a Success holding the MasterProviders body or an Error. It follows the same error
 * mapping as the other fetches: resource id for missing bodies and network failures, server msg
 * with resourceId 0 and the HTTP code for error responses.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class FetchMasterProviders(
    private val viewModel: MallSettingsViewModel,
) {
    suspend operator fun invoke() {
        // Assigned through value, so this has to run on the main thread.
        viewModel.status.value = Status.Loading
        val token = viewModel.sessionStore.token ?: ""
        try {
            val response = viewModel.repository.service.getMasterProviders(token)
            if (response.isSuccessful) {
                // A successful response with an empty body falls through to the run block and is
                // treated as invalid.
                response.body()?.let { lst: MasterProviders ->
                    viewModel.status.value = Status.Success(data = lst)
                } ?: run {
                    viewModel.status.value =
                        Status.Error(resourceId = R.string.response_body_invalid, message = null)
                }
            } else {
                // A malformed error body makes Gson throw, ending in the general catch.
                response.errorBody()?.let { errorBody ->
                    val body = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)

                    viewModel.status.value =
                        Status.Error(resourceId = 0, message = body.msg, errorCode = response.raw().code)
                } ?: run {
                    viewModel.status.value =
                        Status.Error(resourceId = R.string.response_body_invalid, message = null)
                }
            }
        } catch (e: UnknownHostException) {
            // Caught before Exception so a failed host lookup is reported as a network problem.
            viewModel.status.value = Status.Error(resourceId = R.string.network_invalid, message = null)
        } catch (e: Exception) {
            viewModel.status.value =
                Status.Error(resourceId = R.string.response_body_invalid, message = null)
        }
    }
}
