/*
 * Fetches the master providers and reports them through the owner's data value. It moves from
 * Loading to a Success holding the body, or to an Error with either a string resource or the
 * server's message plus HTTP code.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class MasterProvidersFetch(
    private val owner: HomeViewModel3
) {
    suspend operator fun invoke() {
        owner.data.value = Status.Loading

        // orEmpty lets the call go ahead without a token. A rejection then comes back as an error
        // response, which is handled below.
        val token = owner.prefs.token().orEmpty()

        try {
            val response = owner.client.service.getMasterProviders(token)

            if (response.isSuccessful) {
                response.body()?.let {
                    owner.data.value = Status.Success(it)
                } ?: run {
                    owner.data.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            } else {
                response.errorBody()?.let {
                    // The error body can be read only once. If it holds no JSON, Gson yields null,
                    // reading msg throws, and the general catch reports response_body_invalid.
                    val errorResponse = Gson()
                        .fromJson(it.string(), ErrorResponse::class.java)
                    owner.data.value = Status.Error(
                        0,
                        errorResponse.msg,
                        response.code()
                    )
                } ?: run {
                    owner.data.value = Status.Error(
                        R.string.response_body_invalid,
                        null
                    )
                }
            }
        } catch (e: UnknownHostException) {
            owner.data.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            owner.data.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
