/*
 * Fetches feedback details for the view model's accountId and publishes Loading, then the parsed
 * FeedbackDetailsV2 or an error, on loadState. Unlike the other fetches, Loading is set inside the
 * try, and the server-message error carries no HTTP code. A failed host lookup maps to
 * network_invalid, and every other exception maps to response_body_invalid.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.FeedbackDetailsV2
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class FetchFeedbackDetails(private val viewModel: AccountViewModel6) {
    suspend operator fun invoke() {
        try {
            viewModel.loadState.value = Status.Loading
            // A null token becomes an empty string, so the request is still made.
            val accessToken = viewModel.storage.getAccessToken() ?: ""
            val response = viewModel.repository.service.getFeedbackDetails(accessToken, viewModel.accountId)

            if (response.isSuccessful) {
                (response.body() as FeedbackDetailsV2?)?.let {
                    viewModel.loadState.value = Status.Success(it)
                } ?: run {
                    viewModel.loadState.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                response.errorBody()?.let {
                    // Gson maps the error body JSON onto ErrorResponse; if parsing fails it
                    // throws, and the generic catch handles it.
                    viewModel.loadState.value =
                        Status.Error(
                            0,
                            Gson().fromJson(
                                it.string(),
                                ErrorResponse::class.java
                            ).msg
                        )
                } ?: run {
                    viewModel.loadState.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.loadState.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.loadState.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
