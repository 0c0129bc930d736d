/*
 * Mutable record of one point program: code, name, enabled flag, fee, required points, exchange
 * target and issue timing.
 */
package co.nordevik.mikoshi.model.data

data class PointProgram(

        var code: String,
        var name: String,
        var is_enabled: Boolean,
        var exchange_fee: String,
        var required_point: Int,
        var exchange_for: String,
        var time_to_issue: String

)
