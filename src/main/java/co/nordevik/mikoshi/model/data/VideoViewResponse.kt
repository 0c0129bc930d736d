/*
 * Holds video-view counters: watches used versus the maximum, seconds until available, tickets,
 * exchange threshold and reward points.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class VideoViewResponse(
    val watched_count: Int,
    val max_watchable_count: Int,
    val seconds_to_available: Int,
    val ticket_count: Int,
    val required_ticket_counts_to_exchange: Int,
    val reward_point: Int
) : Serializable
