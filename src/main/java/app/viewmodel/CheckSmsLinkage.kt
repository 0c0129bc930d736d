/*
 * Checks the SMS linkage state for the stored token and reports the outcome on owner.navigation.
 * It sets Loading first, then Success with the response body, or an Error holding either the
 * server's message or a string resource.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class CheckSmsLinkage(private val owner: AccountViewModel3) {
    suspend fun run() {
        owner.navigation.value = Status.Loading
        val token = owner.prefs.token() ?: ""
        try {
            val response = owner.client.service.getSmsLinkageCheck(token)
            if (response.isSuccessful) {
                val result = response.body()
                // A successful response with an empty body sets nothing more, so navigation stays
                // at Loading.
                if (result != null) {
                    owner.navigation.value = Status.Success(result)
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // If this JSON cannot be parsed, the exception is caught below and reported as
                    // the linkage error.
                    val data = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    owner.navigation.value = (
                        Status.Error(
                            0,
                            data.msg
                        )
                    )
                } else {
                    owner.navigation.value = Status.Error(R.string.point_pass_book_error_check_linkage, null)
                }
            }
        } catch (e: UnknownHostException) {
            owner.navigation.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            owner.navigation.value = Status.Error(R.string.point_pass_book_error_check_linkage, null)
        }
    }
}
