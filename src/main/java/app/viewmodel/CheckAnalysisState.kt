/*
 * Asks the server whether the user's analysis has finished, then reports the result through the
 * purchase view model's providersStatus. A finished analysis hands off to FetchPurchaseLogsAction,
 * which receives the logs already held, while an unfinished one ends in an empty success. Every
 * failure becomes a Status.Error, and only an unresolvable host is reported as a network problem.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class CheckAnalysisState(
    private val viewModel: PurchaseViewModel,
    private val purchaseLogs: List<PurchaseLogV2>,
) {
    suspend fun run() {
        // Loading is published before the request, so observers see a pending state for the whole
        // call.
        viewModel.providersStatus.value = Status.Loading
        // A missing token becomes an empty string, so the request is still sent.
        val token = viewModel.settings.token().orEmpty()
        try {
                val response = viewModel.api.service.getAnalysisState(token)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        if (body.is_analyzed) {
                            // Analysis finished: load the purchase logs in the view model's scope
                            viewModel.viewModelScope.launch {
                                // This is launched rather than awaited, so run() returns at once,
                                // and in this branch run() itself sets no status after Loading.
                                FetchPurchaseLogsAction(
                                    viewModel = viewModel,
                                    refreshing = false,
                                    existingLogs = purchaseLogs,
                                ).run()
                            }
                        } else {
                            // Success with null data means the analysis is not finished yet.
                            viewModel.providersStatus.value = Status.Success(null)
                        }
                    } else {
                        viewModel.providersStatus.value = Status.Error(
                            R.string.response_body_invalid, null
                        )
                    }
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // The error body is parsed as ErrorResponse JSON, and the error carries 0
                        // instead of a string resource, plus the server's msg and the HTTP status
                        // code.
                        val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        viewModel.providersStatus.value =
                            Status.Error(0, errorResponse.msg, response.code())
                    } else {
                        viewModel.providersStatus.value = Status.Error(
                            R.string.response_body_invalid, null
                        )
                    }
                }
        } catch (e: UnknownHostException) {
            // This catch must come before the general Exception catch, or a DNS failure would be
            // reported as an invalid response.
            viewModel.providersStatus.value = Status.Error(
                R.string.network_invalid, null
            )
        } catch (e: Exception) {
            // Any other failure, including a malformed error body, is reported as an invalid
            // response.
            viewModel.providersStatus.value = Status.Error(
                R.string.response_body_invalid, null
            )
        }
    }
}
