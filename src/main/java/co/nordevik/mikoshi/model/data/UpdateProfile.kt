/*
 * Data class of four mutable Long fields: birth year, birth month, gender and prefecture.
 */
package co.nordevik.mikoshi.model.data

data class UpdateProfile(
        var birth_year: Long,
        var birth_month: Long,
        var gender: Long,
        var prefecture: Long
)
