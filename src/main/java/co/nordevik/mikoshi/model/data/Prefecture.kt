/*
 * Holds an id, a display string and a sort_key, all mutable.
 */
package co.nordevik.mikoshi.model.data

data class Prefecture(
    var id: Long,
    var value: String,
    var sort_key: Long
)
