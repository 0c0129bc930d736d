/*
 * Schedule entry wrapping one EventLogItem, which can be replaced through its var property.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ScheduleEventLogItem (var eventLogItem: EventLogItem): ScheduleContent(), Serializable
