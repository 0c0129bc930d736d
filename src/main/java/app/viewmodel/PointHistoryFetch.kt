/*
 * Retrieves the point history for the current session and publishes it through the owner's status
 * value. Setting Loading, reading the token and making the call all happen inside one try. Any
 * failure along the way therefore ends as an Error instead of leaving status at Loading.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class PointHistoryFetch(
    private val owner: StartupViewModel
) {

    suspend operator fun invoke() {
        try {
            owner.status.value = Status.Loading

            val token = owner.prefs.token().orEmpty()

            val response = owner.client.service.postDigicoPointHistory(token)

            if (response.isSuccessful) {
                response.body()?.let {
                    owner.status.value = Status.Success(it)
                } ?: run {
                    owner.status.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            } else {
                // For a status outside 200–299, the Error gets 0 in the resource slot, the
                // server's msg and response.code().
                response.errorBody()?.let {
                    val gson = Gson()
                    val errorResponse = gson.fromJson(
                        it.string(),
                        ErrorResponse::class.java
                    )
                    owner.status.value = Status.Error(
                        0,
                        errorResponse.msg,
                        response.code()
                    )
                } ?: run {
                    owner.status.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            }
        } catch (e: UnknownHostException) {
            // This catch must come before the general Exception handler, otherwise that handler
            // would take a failed host lookup and the network message would never be shown.
            owner.status.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            owner.status.value = Status.Error(
                R.string.response_body_invalid,
                null
            )
        }
    }
}
