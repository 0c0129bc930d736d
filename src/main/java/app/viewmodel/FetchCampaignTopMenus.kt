/*
 * Loads the campaign top menus with the stored access token and reports the outcome through the
 * view model's errorStatus LiveData. It first posts Refreshing or Loading, then exactly one
 * result. That result is Success, an Error with a resource id, or an Error carrying the server's
 * message and HTTP code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CampaignTopMenusResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class FetchCampaignTopMenus(private val viewModel: LinkedAccountViewModel, private val isRefreshing: Boolean) {
    suspend operator fun invoke() {
        viewModel.errorStatus.value = if(isRefreshing) Status.Refreshing else Status.Loading

        // A missing token is sent as an empty string, so the request is still made.
        val accessToken = viewModel.storage.getAccessToken()
        try {
            val response =
                viewModel.service.service.getTopMenus(accessToken ?: "")

            if (response.isSuccessful) {
                (response.body() as CampaignTopMenusResponse?)?.let {
                    viewModel.errorStatus.value = Status.Success(it.campaign_top_menus)
                } ?: run {
                    viewModel.errorStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                // it.string() reads the error body once. Malformed JSON throws inside the try and
                // lands in the generic catch as response_body_invalid.
                response.errorBody()?.let {
                    // Resource id 0 makes the server's msg the shown text, passed with
                    // response.code().
                    viewModel.errorStatus.value =
                        Status.Error(0, Gson().fromJson(it.string(), ErrorResponse::class.java).msg, response.code())
                } ?: run {
                    viewModel.errorStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.errorStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.errorStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
