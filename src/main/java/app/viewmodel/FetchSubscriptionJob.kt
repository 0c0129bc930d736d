/*
 * Fetches the subscription status for the stored email and reports through status, first Loading
 * and then one final Success or Error. An UnknownHostException maps to network_invalid, and any
 * other thrown error maps to response_body_invalid. A non-2xx reply with an error body is parsed
 * by Gson into ErrorResponse, and its msg and HTTP code become an Error with resource id 0.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun GmoQuestionnaireViewModel.fetchSubscription() {
    status.value = Status.Loading

    val email = sessionStore.email()
    val response = try {
        // A missing email is sent as an empty string.
        repository.service.getGmorSubscriptionStatus(email ?: "")
    } catch (e: UnknownHostException) {
        status.value = Status.Error(R.string.network_invalid, null)
        return
    } catch (e: Exception) {
        status.value = Status.Error(R.string.response_body_invalid, null)
        return
    }

    try {
        if (response.isSuccessful && response.body() != null) {
            status.value = Status.Success(response.body()!!)
        } else if (response.errorBody() != null) {
            val errorObj = Gson().fromJson(response.errorBody()!!.string(), ErrorResponse::class.java)
            status.value = Status.Error(0, errorObj.msg, response.raw().code)
        } else {
            status.value = Status.Error(R.string.response_body_invalid, null)
        }
    } catch (e: UnknownHostException) {
        status.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        status.value = Status.Error(R.string.response_body_invalid, null)
    }
}
