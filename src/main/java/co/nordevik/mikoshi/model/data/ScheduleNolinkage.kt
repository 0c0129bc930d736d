/*
 * Supplies one shared, stateless ScheduleContent instance that @Keep preserves through code
 * shrinking.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

@Keep
object ScheduleNolinkage : ScheduleContent()
