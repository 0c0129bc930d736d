/*
 * Serializable attention data: optional color and two titles, required start_at and end_at
 * strings.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class CampaignTopMenuAttentionData(
    val color: String?,
    val first_line_title: String?,
    val second_line_title: String?,
    val start_at: String,
    val end_at: String
) : Serializable
