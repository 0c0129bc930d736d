package co.nordevik.mikoshi.model.data

/**
 * The body of the event-log upload (ApiService.logEvents).
 */
data class EventLogs(
    val eventLogData: List<EventLogData>
)
