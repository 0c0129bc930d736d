package co.nordevik.mikoshi.model.data

/**
 * One event uploaded by EventLogViewModel.logEvents; its name is saved under logEventKey in edit mode.
 */
data class EventLogData(
    val eventName: String?
)
