package co.nordevik.mikoshi.view.fragment

import co.nordevik.mikoshi.model.data.EventLogItem

/**
 * The host of EventLogDetailFragment: its action button hands the shown event log to the activity.
 */
interface EventLogHolder {
    fun moveEventData(data: EventLogDataHolder)
}

/**
 * The event log that EventLogDetailFragment hands to its EventLogHolder.
 */
data class EventLogDataHolder(val eventLog: EventLogItem)
