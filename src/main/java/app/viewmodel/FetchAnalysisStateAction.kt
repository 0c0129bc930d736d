/*
 * Loads the analysis state into statusLiveData: Loading, then Success with the response body, or
 * Error(response_body_invalid) for a failed response, an empty body or any exception.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status

class FetchAnalysisStateAction(private val viewModel: AccountViewModel2) {
    /**
     * Writes LiveData through value, so it must run on the main thread.
     */
    suspend fun run() {
        val vm = viewModel
        vm.statusLiveData.value = Status.Loading
        // With no stored token, the request is still sent with an empty string.
        val token = vm.settings.token() ?: ""
        try {
            val response = vm.repository.service.getAnalysisState(token)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    vm.statusLiveData.value = Status.Success(body)
                } else {
                    vm.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                vm.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
            }
        } catch (e: Exception) {
            vm.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
