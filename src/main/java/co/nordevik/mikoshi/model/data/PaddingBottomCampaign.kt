/*
 * A stateless singleton ScheduleContent that @Keep preserves through code shrinking.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

@Keep
object PaddingBottomCampaign : ScheduleContent()
