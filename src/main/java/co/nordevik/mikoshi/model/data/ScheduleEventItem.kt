/*
 * Schedule entry wrapping one ScheduleItem, and its data class equality compares that item.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ScheduleEventItem (var eventItem: ScheduleItem): ScheduleContent(), Serializable
