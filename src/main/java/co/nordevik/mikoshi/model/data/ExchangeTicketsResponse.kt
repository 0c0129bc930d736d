/*
 * Holds three read-only Int counts: total, required_tickets and exchanged_points.
 */
package co.nordevik.mikoshi.model.data

data class ExchangeTicketsResponse(
    val total: Int,
    val required_tickets: Int,
    val exchanged_points: Int,
)
