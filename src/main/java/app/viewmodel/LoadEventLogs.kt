/*
 * Fetches the next page of event logs and publishes the combined list on owner.settingsStatus. It
 * first sets Refreshing or Loading, then works out the query day from the last log already held
 * and calls getEventLogs with the stored token. On success the new logs are appended after
 * currentLogs; server errors, network failures and empty bodies become Error statuses.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.EventLog
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LoadEventLogs(
    private val owner: EventLogViewModel,
    private val refresh: Boolean,
    private val currentLogs: List<EventLog>
) {
    suspend fun run() {
        val status = if (refresh) Status.Refreshing else Status.Loading
        owner.settingsStatus.setValue(status)
        val token = owner.prefs.token() ?: ""
        // With existing logs, the query day is the day after the last log's date. With none, it
        // is tomorrow by the device clock.
        var nextDate = ""
        if (currentLogs.isNotEmpty()) {
            val logDate = currentLogs.last().date
            // The pattern expects a timestamp with a zone offset; if parse returns null, nextDate
            // stays empty and is sent that way. A parse exception is thrown here, before the try
            // below, so it leaves run() instead of becoming an Error status.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.JAPAN).parse(logDate)
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.setTime(date)
                calendar.add(5, 1)
                nextDate = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN).format(calendar.getTime())
            }
        } else {
            val calendar2 = Calendar.getInstance()
            calendar2.setTime(Date())
            calendar2.add(5, 1)
            nextDate = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN).format(calendar2.getTime())
        }
        try {
            val response = owner.client.service.getEventLogs(token, nextDate, 5)
            if (response.isSuccessful()) {
                val result = response.body()
                if (result != null) {
                    // A new list is built so currentLogs itself is left unchanged; older logs stay
                    // first and fetched ones follow.
                    val combined = ArrayList<EventLog>()
                    combined.addAll(currentLogs)
                    combined.addAll(result.event_logs)
                    owner.settingsStatus.setValue(Status.Success(combined))
                } else {
                    owner.settingsStatus.setValue(Status.Error(R.string.response_body_invalid, null))
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // A malformed error body throws here and is reported by the generic catch as
                    // response_body_invalid.
                    val data = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                    owner.settingsStatus.setValue(
                        Status.Error(
                            0,
                            data.msg
                        )
                    )
                } else {
                    owner.settingsStatus.setValue(Status.Error(R.string.response_body_invalid, null))
                }
            }
        } catch (e: UnknownHostException) {
            owner.settingsStatus.setValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            owner.settingsStatus.setValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
