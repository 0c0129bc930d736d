/*
 * Loads the master provider list into postStatus, with the same Loading, Success or Error sequence
 * as the other loaders here. A missing token is sent as "". Success carries the whole response
 * body. An error body's msg is sent with the HTTP code. Parse failures and other exceptions become
 * response_body_invalid. An unknown host becomes network_invalid.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun loadMasterProviders(viewStatus: AccountLinkViewModel) {
    viewStatus.postStatus.value = Status.Loading
    val token = viewStatus.sessionStore.getToken() ?: ""
    try {
        val response = viewStatus.repository.service.getMasterProviders(token)
        if (response.isSuccessful) {
            response.body()?.let {
                // The parsed body is passed as-is, not unwrapped the way the campaign log field
                // is.
                viewStatus.postStatus.value = Status.Success(it)
            } ?: run {
                viewStatus.postStatus.value = Status.Error(R.string.response_body_invalid, null)
            }
        } else {
            response.errorBody()?.let {
                val errorResponse = Gson().fromJson(it.string(), ErrorResponse::class.java)
                viewStatus.postStatus.value =
                    Status.Error(0, errorResponse.msg, response.raw().code)
            } ?: run {
                viewStatus.postStatus.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    } catch (e: UnknownHostException) {
        viewStatus.postStatus.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {
        viewStatus.postStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
