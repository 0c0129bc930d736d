/*
 * Logs the session out on the server and reports the result on owner.detailStatus, then resets
 * local storage and clears pointsSource. Any successful status counts as success without looking
 * at the body.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class SubmitRequest(private val owner: HomeViewModel2) {
    suspend fun run() {
        owner.detailStatus.setValue(Status.Loading)
        val token = owner.localStore.token() ?: ""
        try {
            val response = owner.remoteRepository.service.logout(token)
            if (response.isSuccessful()) {
                owner.detailStatus.setValue(Status.Success(null))
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // A malformed error body throws here and lands in the generic catch as
                    // response_body_invalid.
                    val data = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    owner.detailStatus.setValue(
                        Status.Error(
                            0,
                            data.msg
                        )
                    )
                } else {
                    owner.detailStatus.setValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            owner.detailStatus.setValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            owner.detailStatus.setValue(Status.Error(R.string.response_body_invalid, null))
        }
        // This cleanup sits after the try rather than in finally, but every Exception is caught
        // above, so it runs whether logout succeeded, failed or threw. clear() comes before the
        // saves, so whatever they write is kept.
        owner.localStore.clear()
        owner.localStore.save(owner.localStore.t)
        owner.localStore.save(owner.localStore.u)
        owner.localStore.save(owner.localStore.v)
        owner.pointsSource.clearAll()
    }
}
