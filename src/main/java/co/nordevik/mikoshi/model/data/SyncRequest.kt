/*
 * Data class wrapping one mutable Long value, code, with value-based equality.
 */
package co.nordevik.mikoshi.model.data

data class SyncRequest(
        var code: Long
)
