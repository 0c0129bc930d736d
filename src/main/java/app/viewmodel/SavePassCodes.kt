/*
 * Posts one pass code for the stored token and reports the outcome on the provider view model's
 * providersState. A successful response becomes an empty success, and an HTTP error, an empty
 * error body or an exception becomes Status.Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostPassCodes
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class SavePassCodes(
    private val viewModel: ProviderViewModel,
    private val passCode: String,
) {
    suspend fun run() {
        try {
                // Loading is set inside the try, so any exception after it still replaces the
                // pending state.
                viewModel.providersState.value = Status.Loading
                // The second field of PostPassCodes is always sent as null.
                val body = PostPassCodes(passCode, null)
                val token = viewModel.preferences.token().orEmpty()
                val response = viewModel.repository.service.postAccountPasscodes(token, body)
                if (response.isSuccessful) {
                    // The response body is not read, and any 2xx status counts as saved.
                    viewModel.providersState.value = Status.Success(null)
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        // Carries the server's msg and the HTTP status code, with 0 instead of a
                        // string resource.
                        viewModel.providersState.value = Status.Error(0, errorResponse.msg, response.code())
                    } else {
                        viewModel.providersState.value = Status.Error(R.string.response_body_invalid, null)
                    }
                }
        } catch (e: UnknownHostException) {
            viewModel.providersState.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.providersState.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
