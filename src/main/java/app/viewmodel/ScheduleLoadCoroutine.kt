/*
 * Requests the contact's future schedules up to a computed end date and publishes the result on
 * viewModel.uploadStatus. It first posts Refreshing or Loading, then derives toDate from the first
 * already loaded schedule or from today. It maps the response to Success with the body, or to an
 * Error from the server's msg, a string resource or a caught exception.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Schedule
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleLoadCoroutine(
    private val viewModel: EventLogViewModel,
    private val refresh: Boolean,
    private val schedules: List<Schedule>?
) {
    suspend operator fun invoke() {
        viewModel.uploadStatus.value = if (refresh) Status.Refreshing else Status.Loading
        val contactId = viewModel.prefs.getContactId().orEmpty()
        // Request up to the day after the first loaded schedule, or up to tomorrow when none is loaded
        val toDate = if (schedules.isNullOrEmpty()) {
            // Adding one DATE to now rolls the month and year as needed, so the last day of a
            // month yields the first day of the next.
            val cal = Calendar.getInstance()
            cal.time = Date()
            cal.add(Calendar.DATE, 1)
            SimpleDateFormat(
                "yyyy-MM-dd", Locale.JAPAN
            ).format(cal.time)
        } else {
            var nextDate = ""
            schedules.first().date?.let {
                // The X pattern reads the string's UTC offset, but the result is formatted in the
                // device's default time zone, so the next day is counted there. Locale.JAPAN
                // affects only locale symbols, not the zone. For example, 23:30 at +09:00 on a UTC
                // device is 14:30 the same day, so toDate is the following UTC day. If the first
                // schedule's date is null, nextDate stays empty and is sent as is.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.JAPAN).parse(it)?.let { date ->
                    val cal = Calendar.getInstance()
                    cal.time = date
                    cal.add(Calendar.DATE, 1)
                    nextDate = SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN).format(cal.time)
                }
            }
            nextDate
        }
        try {
            val apiResult = viewModel.client.service.getFutureSchedules(contactId, toDate, 5)
            if (apiResult.isSuccessful()) {
                if (apiResult.body() != null) {
                    viewModel.uploadStatus.value = Status.Success(apiResult.body()!!)
                } else {
                    viewModel.uploadStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                if (apiResult.errorBody() != null) {
                    val err: ErrorResponse =
                        Gson().fromJson(
                            apiResult.errorBody()!!.string(),
                            ErrorResponse::class.java
                        )
                    viewModel.uploadStatus.value = Status.Error(0, err.msg)
                } else {
                    viewModel.uploadStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (ie: UnknownHostException) {
            viewModel.uploadStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (ex: Exception) {
            viewModel.uploadStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }
}
