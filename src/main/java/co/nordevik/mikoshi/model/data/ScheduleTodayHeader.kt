/*
 * Supplies one stateless ScheduleContent singleton, which @Keep preserves through code shrinking.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

@Keep
object ScheduleTodayHeader : ScheduleContent()
