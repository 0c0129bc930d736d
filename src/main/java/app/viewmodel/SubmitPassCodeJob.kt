/*
 * Sends a pass code with the stored token and reports the result on the view model's loadState
 * LiveData. Success carries no data. A parsed error body yields its message together with the HTTP
 * status code from the raw response. A missing body, an unknown-host failure or any other
 * exception becomes a resource-string error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PostPassCodes
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

class SubmitPassCodeJob(  private val viewModel: ProviderLoginViewModel,
                          private val passCode: String,
) {

    suspend operator fun invoke() {
        viewModel.loadState.value = Status.Loading
        try{
            // Only the pass code is supplied, and the second PostPassCodes field is left null.
            val postPassCodes = PostPassCodes(passCode, null)
            val token = viewModel.authService.token()
            // A null token is sent as an empty string.
            val request =
                viewModel.repository.service.postAccountPasscodes(token ?: "", postPassCodes)

            if (request.isSuccessful()) {
                viewModel.loadState.postValue(Status.Success(null))
            } else {
                val error = request.errorBody()
                if (error != null) {
                    val response = Gson().fromJson(error.string(), ErrorResponse::class.java)
                    viewModel.loadState.value =
                        Status.Error(
                            0,
                            response.msg,
                            request.raw().code
                        )
                } else {
                    viewModel.loadState.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        }catch (exception: UnknownHostException){
            viewModel.loadState.value = Status.Error(R.string.network_invalid, null)
        }catch (exception: Exception){
            viewModel.loadState.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
