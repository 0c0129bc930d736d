/*
 * Data class holding two mutable strings, password and new_password, with value-based equality.
 */
package co.nordevik.mikoshi.model.data

data class UpdatePassword(
        var password: String,
        var new_password: String
)
