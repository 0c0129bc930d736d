/*
 * Performs a deposit exchange for CampaignViewModel as a coroutine body. It marks statusLive as
 * loading, posts pointId and payId with the stored token, and publishes the outcome to statusLive.
 * A success carries the returned PointHistory. A failure carries either the server's message or a
 * string resource. A missing token is sent as an empty string.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.PostExchangeLinePay
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope

/**
 * pointId and payId are passed unchanged inside PostExchangeLinePay. No state is kept between
 * runs.
 */
class LinePayExchangeCoroutine(
    private val viewModel: CampaignViewModel,
    private val pointId: String,
    private val payId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Loading is set before the request, so observers see it even if the call fails at once.
        viewModel.statusLive.value = Status.Loading
        val store = viewModel.localStore
        var authToken = store.getToken()
        if (authToken == null) {
            authToken = ""
        }
        try {
            val exchange = PostExchangeLinePay(pointId, payId)
            val service = viewModel.remoteRepository.service
            val response = service.postLinePayDeposit(authToken, exchange)
            if (response.isSuccessful) {
                val body: PointHistory? = response.body()
                // A successful response with a null body is published as an invalid body error.
                if (body != null) {
                    viewModel.statusLive.value = Status.Success(body)
                } else {
                    viewModel.statusLive.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val responseBody = response.errorBody()
                if (responseBody != null) {
                    val errorResponse = Gson().fromJson(responseBody.string(), ErrorResponse::class.java)
                    // Unlike the campaigns load, no HTTP status code is passed along with the
                    // server's message.
                    viewModel.statusLive.value = Status.Error(0, errorResponse.msg)
                }
                if (responseBody == null) {
                    viewModel.statusLive.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
            return
        } catch (e: UnknownHostException) {
            // A host lookup failure maps to the network error. Any other exception, such as a
            // malformed error body, maps to the invalid-body error.
            viewModel.statusLive.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.statusLive.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
