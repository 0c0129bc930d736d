/*
 * Calls the ticket exchange endpoint for an AppViewModel2 and reports the result on its
 * pointsStatus LiveData. execute posts Loading first and then exactly one Success, holding the
 * response body, or one Error. Every update uses postValue, so execute may run off the main
 * thread, but observers may see only the latest of several values posted in quick succession.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class ExchangeTicketsRequest(private val viewModel: AppViewModel2) {
    suspend fun execute() {
        viewModel.pointsStatus.postValue(Status.Loading)
        // The token is read outside the try, so an exception from authToken reaches the caller and
        // does not become an Error status.
        val authToken = viewModel.preferenceStore.authToken()
        try {
            // A null token is sent as an empty string; the call is still made.
            val response = viewModel.repository.service.exchangeTickets(authToken ?: "")
            if (response.isSuccessful) {
                val exchangeResponse = response.body()
                if (exchangeResponse != null) {
                    viewModel.pointsStatus.postValue(Status.Success(exchangeResponse))
                } else {
                    viewModel.pointsStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val error = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    // Server errors keep their message and HTTP code. All other failures use
                    // response_body_invalid with null.
                    viewModel.pointsStatus.postValue(Status.Error(0, error.msg, response.code()))
                } else {
                    viewModel.pointsStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.pointsStatus.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.pointsStatus.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
