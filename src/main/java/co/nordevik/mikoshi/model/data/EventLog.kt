package co.nordevik.mikoshi.model.data

/**
 * Pairs a date string and its label with a non-null list of EventLogItem.
 */
data class EventLog(
    var date: String,
    var dateLabel: String,
    var items: List<EventLogItem>
)
