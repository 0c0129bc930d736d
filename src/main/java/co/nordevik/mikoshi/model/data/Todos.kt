/*
 * Data class of three mutable fields: a Long id and two strings, uid and provider.
 */
package co.nordevik.mikoshi.model.data

data class Todos(
        var id: Long,
        var uid: String,
        var provider: String
)
