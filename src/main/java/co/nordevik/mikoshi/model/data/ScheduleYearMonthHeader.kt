/*
 * Pairs a year string and a month string as a Serializable ScheduleContent with value equality.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ScheduleYearMonthHeader(
    val year: String,
    val month: String
) : ScheduleContent(), Serializable
