/*
 * Pairs a code string with its is_possible flag; neither field is nullable.
 */
package co.nordevik.mikoshi.model.data

data class PointPossibleProgram(
    var code: String,
    var is_possible: Boolean
)
