/*
 * Fetches campaigns once and reports each outcome through the view model's status LiveData: a
 * loading state first, then either success with the list picked by the view model's type, or an
 * error. Failed HTTP responses are parsed as ErrorResponse JSON, and exceptions become
 * string-resource errors.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class CampaignsLoader(private val viewModel: AuthTypeViewModel,
                      private val refresh: Boolean) {
    suspend fun load() {
        try {
            // LiveData value assignment must run on the main thread, so load must be called from a
            // main-thread coroutine.
            viewModel.statusLiveData.value = if (refresh) Status.Refreshing else Status.Loading
            val token = viewModel.settingsStore.getToken() ?: ""
            val result = viewModel.apiClient.service.getCampaigns(token)
            if (result.isSuccessful) {
                val response = result.body()
                // Any type other than the three listed, such as "popular", falls back to the full
                // list; a null body or section leads to an error.
                val campaigns = when(viewModel.type) {
                    "expire" -> response?.campaigns?.expire
                    "recommend" -> response?.campaigns?.recommend
                    "new" -> response?.campaigns?.new
                    else -> response?.campaigns?.all
                }
                if (campaigns != null) {
                    viewModel.statusLiveData.value = Status.Success(campaigns)
                } else {
                    viewModel.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val errorBody = result.errorBody()
                if (errorBody != null) {
                    val gson = Gson()
                    val errorResponse = gson.fromJson<ErrorResponse>(
                        errorBody.string(), ErrorResponse::class.java
                    )
                    viewModel.statusLiveData.value =
                        Status.Error(0, errorResponse.msg, result.code())
                } else {
                    viewModel.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.statusLiveData.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.statusLiveData.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
