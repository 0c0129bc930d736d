/*
 * Fetches the enquete detail for enqueteId and publishes it through the view model's status.
 * Status goes to Loading first and then to Success with the body, to an Error, or to null for a
 * 404. Server-side errors also carry the HTTP code, while local parse and network failures do not.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.EnqueteDetailResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class EnqueteDetailLoader(
    private val repository: CampaignsViewModel,
    private val enqueteId: Long
) {
    suspend operator fun invoke() {
        try {
            repository.status.value = Status.Loading
            val token = repository.localSource.token ?: ""
            val response = repository.repository.service.getEnqueteDetail(token, enqueteId)
            if (response.isSuccessful) {
                // The safe cast turns both a missing body and a body of another type into null,
                // which then becomes an invalid-body Error.
                val data = response.body() as? EnqueteDetailResponse
                repository.status.value = if (data != null) {
                    Status.Success(data)
                } else {
                    Status.Error(R.string.response_body_invalid, null)
                }
            } else if (response.code() == 404) {
                // A 404 is represented as a null status.
                repository.status.value = null
            } else if (response.errorBody() != null) {
                // If the error body is not valid JSON, Gson throws here, and the general catch
                // below reports it as an invalid body.
                val errorBody = Gson().fromJson(
                    response.errorBody()!!.string(),
                    ErrorResponse::class.java
                )
                // Only this branch passes response.code(), so a caller can tell, for example, a
                // 500 from a parse failure.
                repository.status.value = Status.Error(
                    0,
                    errorBody.msg,
                    response.code()
                )
            } else {
                repository.status.value = Status.Error(R.string.response_body_invalid, null)
            }
        } catch (_: UnknownHostException) {
            // UnknownHostException is listed before Exception, because the broader catch would
            // otherwise absorb it.
            repository.status.value = Status.Error(R.string.network_invalid, null)
        } catch (_: Exception) {
            repository.status.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
