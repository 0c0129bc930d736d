/*
 * Sends a password reset for an email and new password, and reports it in statusData: Loading,
 * then Success(null), or an Error carrying the server's message, network_invalid or
 * response_body_invalid. It uses postValue, so run may execute off the main thread. Posts that
 * land close together can coalesce, so observers may see only the final status.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.ResetPassword
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class ResetPasswordAction(
    private val viewModel: ResetPasswordViewModel,
    private val email: String,
    private val password: String
) {
    suspend fun run() {
        val vm = viewModel
        try {
            vm.statusData.postValue(Status.Loading)
            val body = ResetPassword(email, password)
            val response = vm.repository.service.resetPassword(body)
            if (response.isSuccessful) {
                vm.statusData.postValue(Status.Success(null))
            } else {
                val errorBody = response.errorBody()
                // This inner try covers reading and parsing the error body, so a malformed body
                // still reports an Error.
                try {
                    if (errorBody != null) {
                        val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        // Code 0 means the message text is shown instead of a string resource.
                        vm.statusData.postValue(Status.Error(0, errorResponse.msg))
                    } else {
                        vm.statusData.postValue(Status.Error(R.string.response_body_invalid, null))
                    }
                } catch (e: UnknownHostException) {
                    vm.statusData.postValue(Status.Error(R.string.network_invalid, null))
                } catch (e: Exception) {
                    vm.statusData.postValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            vm.statusData.postValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            vm.statusData.postValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
