/*
 * Fetches the campaign log for one campaign id and publishes it through statusData. The flow is
 * Loading, then Success with the body's campaignLog, or Error. Server errors carry msg and the
 * HTTP code. A null body, a failed parse or any other exception map to response_body_invalid. An
 * unknown host maps to network_invalid. Writing value requires the main thread.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun loadCampaignLog(viewMail: MailViewModel, campaignId: Long) {
    viewMail.statusData.value = Status.Loading
    val token = viewMail.preferences.getToken()
    try {
        // A missing token is sent as "", leaving rejection to the server.
        val response = viewMail.apiService.service.postCampaignLog(token ?: "", campaignId)
        if (response.isSuccessful) {
            response.body()?.let {
                val campaignLog = it.campaignLog
                viewMail.statusData.value =
                    Status.Success(campaignLog)
            } ?: run {
                viewMail.statusData.value = Status.Error(R.string.response_body_invalid, null)
            }
        } else {
            response.errorBody()?.let {
                val errorResponse = Gson().fromJson(it.string(), ErrorResponse::class.java)
                viewMail.statusData.value =
                    Status.Error(0, errorResponse.msg, response.raw().code)
            } ?: run {
                viewMail.statusData.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    } catch (e: UnknownHostException) {
        viewMail.statusData.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        viewMail.statusData.value = Status.Error(R.string.response_body_invalid, null)
    }
}
