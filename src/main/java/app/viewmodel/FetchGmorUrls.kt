/*
 * Requests the GMOR URLs and reports the outcome through viewModel.answers, setting Loading first
 * and then exactly one Success or Error. On success it also launches fetchSubscription in its own
 * coroutine on the view model's scope. An Error carries either a string resource id or, for a
 * parsed HTTP error body, the server's msg with resourceId 0 and the HTTP status code.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.GmorUrls
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException
import kotlinx.coroutines.launch

internal class FetchGmorUrls(
    private val viewModel: GmoQuestionnaireViewModel,
) {
    suspend operator fun invoke() {
        // setValue must be called on the main thread, so invoke has to run there.
        viewModel.answers.value = Status.Loading
        val token = viewModel.sessionStore.token ?: ""
        try {
            val response = viewModel.repository.service.getGmorUrls(token)
            if (response.isSuccessful) {
                response.body()?.let { gmorUrls: GmorUrls ->
                    viewModel.viewModelScope.launch {
                        viewModel.fetchSubscription()
                    }
                    viewModel.answers.value = Status.Success(data = gmorUrls)
                } ?: run {
                    viewModel.answers.value =
                        Status.Error(resourceId = R.string.response_body_invalid, message = null)
                }
            } else {
                // If the error body is not valid ErrorResponse JSON, Gson throws and the general
                // catch reports response_body_invalid.
                response.errorBody()?.let { errorBody ->
                    val error = Gson().fromJson(
                        errorBody.string(),
                        ErrorResponse::class.java
                    )

                    viewModel.answers.value =
                        Status.Error(resourceId = 0, message = error.msg, errorCode = response.raw().code)
                } ?: run {
                    viewModel.answers.value =
                        Status.Error(resourceId = R.string.response_body_invalid, message = null)
                }
            }
        } catch (e: UnknownHostException) {
            // This catch comes before the general Exception catch, so DNS failures get their own
            // network_invalid message.
            viewModel.answers.value = Status.Error(resourceId = R.string.network_invalid, message = null)
        } catch (e: Exception) {
            viewModel.answers.value =
                Status.Error(resourceId = R.string.response_body_invalid, message = null)
        }
    }
}
