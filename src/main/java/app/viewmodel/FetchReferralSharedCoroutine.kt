/*
 * Requests referral share data with the stored access token and writes Loading, then the outcome,
 * to accountResult through value, which needs the main thread.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun AccountViewModel.fetchReferralSharedCoroutine() {
    accountResult.value = Status.Loading
    
    val accessToken = preferences.getAccessToken() ?: ""

    try {
        val response = repository.service.getReferralShare(accessToken, 1)
        if (response.isSuccessful) {
            response.body()?.let {
                accountResult.value = Status.Success(it)
            }
            return
        }

        // The body is read once through string(); malformed or empty JSON ends in the generic
        // catch as response_body_invalid.
        response.errorBody()?.let {
            // The error body carries a JSON ErrorResponse
            val errorResponse = Gson().fromJson(it.string(), ErrorResponse::class.java)
            // Resource id 0 goes with the server's msg text.
            accountResult.value = Status.Error(0, errorResponse.msg)
            return
        }

        // Reached only when the response failed and has no error body.
        accountResult.value = Status.Error(R.string.response_body_invalid, null)

    } catch (e: UnknownHostException) {
        // A host lookup failure reports network_invalid.
        accountResult.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        accountResult.value = Status.Error(R.string.response_body_invalid, null)
    }
}
