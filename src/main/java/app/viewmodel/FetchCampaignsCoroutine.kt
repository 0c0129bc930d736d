/*
 * Fetches campaigns for the stored access token into loginStatus, starting with Refreshing when
 * refresh is true and Loading otherwise, then ending in Success with the campaigns list or an
 * Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun LinkedAccountViewModel.fetchCampaignsCoroutine(refresh: Boolean) {
    loginStatus.setValue(if (refresh) Status.Refreshing else Status.Loading)

    val accessToken = storage.getAccessToken() ?: ""

    try {
        val response = service.service.getCampaigns(accessToken)

        if (response.isSuccessful) {
            // setValue returns Unit, so the elvis branch runs only when body() is null.
            response.body()?.let {
                loginStatus.setValue(Status.Success(it.campaigns))
            } ?: loginStatus.setValue(Status.Error(R.string.response_body_invalid, null))
        } else {
            response.errorBody()?.let {
                // The error body carries a JSON ErrorResponse
                val errorResponse = Gson().fromJson(it.string(), ErrorResponse::class.java)

                // This error also carries the HTTP status code.
                loginStatus.setValue(
                    Status.Error(0, errorResponse.msg, response.code())
                )
            } ?: loginStatus.setValue(Status.Error(R.string.response_body_invalid, null))
        }
    } catch (e: UnknownHostException) {
        // Caught ahead of Exception, so an unresolvable host reports network_invalid rather than
        // response_body_invalid.
        loginStatus.setValue(Status.Error(R.string.network_invalid, null))
    } catch (e: Exception) {
        loginStatus.setValue(Status.Error(R.string.response_body_invalid, null))
    }
}
