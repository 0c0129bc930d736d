/*
 * Loads a further page of point history by sending lastSeenId along with the token. The result
 * goes through the owner's errorMessage value as Loading, then a Success holding the page, or an
 * Error.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PointHistoryResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

/**
 * Each instance is fixed to one lastSeenId, so every page request needs a new instance.
 */
class PointHistoryPageFetch(
    private val owner: AccountViewModel3,
    private val lastSeenId: Long
) {
    suspend operator fun invoke() {
        owner.errorMessage.value = Status.Loading

        // Loading and the token read come before the try, so an exception from prefs.token()
        // reaches the caller instead of becoming an Error.
        val token = owner.prefs.token().orEmpty()

        try {
            val response = owner.client.service.resendPointHistory(token, lastSeenId)

            if (response.isSuccessful) {
                response.body()?.let {
                    owner.errorMessage.value = Status.Success(it)
                } ?: run {
                    owner.errorMessage.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            } else {
                response.errorBody()?.let {
                    val gson = Gson()
                    // Error replies keep the server's msg and HTTP code. An empty or unparseable
                    // error body ends in the general catch as response_body_invalid.
                    val errorResponse = gson.fromJson(
                        it.string(),
                        ErrorResponse::class.java
                    )
                    owner.errorMessage.value = Status.Error(
                        0,
                        errorResponse.msg,
                        response.code()
                    )
                } ?: run {
                    owner.errorMessage.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            }
        } catch (e: UnknownHostException) {
            owner.errorMessage.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            owner.errorMessage.value = Status.Error(
                R.string.response_body_invalid,
                null
            )
        }
    }
}
