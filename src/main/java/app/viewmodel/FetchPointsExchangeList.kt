/*
 * Requests the points exchange list with the token from userRepository and reports through
 * sessionStatus, setting Loading before the try. Only a missing host maps to network_invalid. Any
 * other exception, including a Gson parse failure of the error body, maps to
 * response_body_invalid.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PointsExchangeListResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class FetchPointsExchangeList(private val viewModel: AccountViewModel5) {
    suspend operator fun invoke() {
        viewModel.sessionStatus.value = Status.Loading
        // A null token is sent as an empty string.
        val accessToken = viewModel.userRepository.getAccessToken() ?: ""

        try {
            val response = viewModel.networkModule.service.getPointsExchangeList(accessToken)

            if (response.isSuccessful) {
                (response.body() as PointsExchangeListResponse?)?.let {
                    // Success wraps the whole PointsExchangeListResponse, not one field of it.
                    viewModel.sessionStatus.value = Status.Success(it)
                }
            } else {
                // The server message is posted with resource id 0 and without the HTTP code.
                response.errorBody()?.let {
                    viewModel.sessionStatus.value =
                        Status.Error(
                            0,
                            Gson().fromJson(
                                it.string(),
                                ErrorResponse::class.java
                            ).msg
                        )
                } ?: run {
                    viewModel.sessionStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.sessionStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.sessionStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
