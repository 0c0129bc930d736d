/*
 * Wraps one ScheduleItem as a ScheduleContent subtype, calling its no-argument constructor, and
 * implements Serializable for Java serialization.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

/**
 * Keep tells code shrinkers to retain this class rather than strip or rename it.
 */
@Keep
data class ScheduleCalendarItem (
    var calendarItem: ScheduleItem
) : ScheduleContent(), Serializable
