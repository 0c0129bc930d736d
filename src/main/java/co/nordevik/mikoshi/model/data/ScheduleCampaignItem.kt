/*
 * Schedule entry wrapping one Campaign, which can be replaced through its var property.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ScheduleCampaignItem (var campaign: Campaign): ScheduleContent(), Serializable
