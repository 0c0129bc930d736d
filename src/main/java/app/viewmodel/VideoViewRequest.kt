/*
 * Fetches video data for an AppViewModel2 and reports it on generalStatus. It posts Loading and
 * then one Success, holding the response body, or one Error. All updates use postValue, so execute
 * may run on any thread.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class VideoViewRequest(private val viewModel: AppViewModel2) {
    suspend fun execute() {
        viewModel.generalStatus.postValue(Status.Loading)
        // The token is read outside the try, so an exception from authToken reaches the caller and
        // is not reported on generalStatus.
        val authToken = viewModel.preferenceStore.authToken()
        try {
            // A null token is sent as an empty string.
            val response = viewModel.repository.service.getVideo(authToken ?: "")
            if (response.isSuccessful) {
                val videoView = response.body()
                if (videoView != null) {
                    viewModel.generalStatus.postValue(Status.Success(videoView))
                } else {
                    viewModel.generalStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // Invalid JSON in the error body throws here, and the generic catch reports it
                    // as response_body_invalid.
                    val error = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    viewModel.generalStatus.postValue(Status.Error(0, error.msg, response.code()))
                } else {
                    viewModel.generalStatus.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            // A host that cannot be resolved gets network_invalid. All other exceptions, including
            // parsing failures, get response_body_invalid.
            viewModel.generalStatus.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.generalStatus.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
