/*
 * Holds a point count alongside a requirement_point count, both mutable integers.
 */
package co.nordevik.mikoshi.model.data

data class ReferralPointResponse(
    var point: Int,
    var requirement_point: Int
)
