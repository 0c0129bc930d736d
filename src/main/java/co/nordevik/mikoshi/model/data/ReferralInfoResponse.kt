/*
 * Carries an introduction code, the remains and max counts, three point values and an influencer
 * flag.
 */
package co.nordevik.mikoshi.model.data

data class ReferralInfoResponse(
    var introduction_code: String,
    var remains: Int,
    var max: Int,
    var introducer_point: Int,
    var introduced_point: Int,
    var requirement_point: Int,
    var is_influencer: Boolean
)
