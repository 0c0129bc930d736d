/*
 * Mutable data class for one calendar, holding a numeric id, a string uid and a provider name.
 */
package co.nordevik.mikoshi.model.data

data class Calendar(
        var id: Long,
        var uid : String,
        var provider: String
)
