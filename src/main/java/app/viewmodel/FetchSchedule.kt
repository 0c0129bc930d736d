/*
 * Fetches today's schedules into logStatus, moving from Loading or Refreshing to Success or Error.
 * The token is defaulted to an empty string before the request is built.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.ScheduleResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun EventLogViewModel.fetchSchedule(refresh: Boolean) {
    logStatus.value = if (refresh) Status.Refreshing else Status.Loading
    val token = prefs.token() ?: ""
    try {
        val response = client.service.getTodaySchedules(token)
        when {
            response.isSuccessful -> {
                response.body()?.let {
                    logStatus.value = Status.Success(it)
                } ?: run {
                    logStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
            response.errorBody() != null -> {
                val json = response.errorBody()?.string()
                val gson = Gson()
                val error = gson.fromJson(json, ErrorResponse::class.java)
                // Unlike the points and reward calls, this Error keeps only the server message,
                // with 0 as its first argument, and omits the HTTP status code.
                logStatus.value = Status.Error(0, error.msg)
            }
            else -> {
                logStatus.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    }
    catch(e: UnknownHostException) {
        // Without this earlier catch, a DNS failure would fall into the generic handler below and
        // be shown as response_body_invalid.
        logStatus.value = Status.Error(R.string.network_invalid, null)
    }
    catch(e: Exception) {
        logStatus.value = Status.Error(R.string.response_body_invalid, null)
    }
}
