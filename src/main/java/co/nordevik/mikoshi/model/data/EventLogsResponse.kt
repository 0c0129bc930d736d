/*
 * Wraps a non-null list of EventLog groups as the top-level body.
 */
package co.nordevik.mikoshi.model.data

data class EventLogsResponse(
    var event_logs: List<EventLog>
)
