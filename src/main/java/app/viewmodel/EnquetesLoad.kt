package app.viewmodel

import co.nordevik.mikoshi.model.data.EnquetesResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

/**
 * Loads the enquete list for the stored token and publishes the result through the view model's
 * loadStatus, which is set to Loading first. A 404 clears the status to null instead of reporting
 * an error, and other failures carry the HTTP code along with the server's message.
 */
internal suspend fun EnquetesLoad(viewModel: AuthViewModel) {
    try {
        viewModel.loadStatus.value = Status.Loading
        val token = viewModel.preferences.getToken() ?: ""
        val response = viewModel.repository.service.getEnqueteList(token, 0L)
        if (response.isSuccessful) {
            val enquetesResponse = response.body() as EnquetesResponse?
            if (enquetesResponse != null) {
                viewModel.loadStatus.value = Status.Success(enquetesResponse)
            } else {
                viewModel.loadStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
            }
        } else {
            // Example: a 404 leaves observers with null rather than an Error, while a 500 with a
            // JSON error body yields Error(0, msg, 500).
            if (response.code() == 404) {
                viewModel.loadStatus.value = null
            } else {
                val body = response.errorBody()
                if (body != null) {
                    // An error body that is not valid JSON throws here and ends in the generic
                    // catch as the invalid-body error.
                    val error = Gson().fromJson(body.string(), ErrorResponse::class.java)
                    viewModel.loadStatus.value = Status.Error(0, error.msg, response.code())
                } else {
                    viewModel.loadStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
                }
            }
        }
    } catch (e: UnknownHostException) {
        viewModel.loadStatus.value = Status.Error(co.nordevik.mikoshi.R.string.network_invalid, null)
    } catch (e: Exception) {
        viewModel.loadStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
    }
}
