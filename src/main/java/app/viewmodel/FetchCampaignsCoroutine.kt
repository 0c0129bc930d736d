package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun LinkedAccountViewModel.fetchCampaignsCoroutine(refresh: Boolean) {
    loginStatus.j(if (refresh) Status.Refreshing else Status.Loading)

    val accessToken = storage.getAccessToken() ?: ""

    try {
        val response = service.api.getCampaigns(accessToken)

        if (response.a()) {
            response.b?.let {
                loginStatus.j(Status.Success(it.campaigns))
            } ?: loginStatus.j(Status.Error(R.string.response_body_invalid, null))
        } else {
            response.c?.let {
                // The error body carries a JSON ErrorResponse
                val errorResponse = Gson().fromJson(it.l(), ErrorResponse::class.java)

                loginStatus.j(
                    Status.Error(0, errorResponse.msg, response.a.e)
                )
            } ?: loginStatus.j(Status.Error(R.string.response_body_invalid, null))
        }
    } catch (e: UnknownHostException) {
        loginStatus.j(Status.Error(R.string.network_invalid, null))
    } catch (e: Exception) {
        loginStatus.j(Status.Error(R.string.response_body_invalid, null))
    }
}
