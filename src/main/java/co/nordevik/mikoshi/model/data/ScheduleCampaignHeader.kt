/*
 * Singleton schedule entry with no data, kept by @Keep from code shrinking.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

@Keep
object ScheduleCampaignHeader: ScheduleContent()
