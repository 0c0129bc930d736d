/*
 * Schedule entry whose date is held as a plain String, not parsed.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ScheduleDateHeader(var date: String): ScheduleContent(), Serializable
