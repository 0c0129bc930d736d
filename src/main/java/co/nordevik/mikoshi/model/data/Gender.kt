/*
 * Gender entry with an id, a text value and a numeric sort key, all of them mutable.
 */
package co.nordevik.mikoshi.model.data

data class Gender(var id: Long, var value: String, var sort_key: Long)
