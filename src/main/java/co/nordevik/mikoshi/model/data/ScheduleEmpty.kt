/*
 * Singleton schedule entry with no fields, so equality is by identity.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

@Keep
object ScheduleEmpty: ScheduleContent()
