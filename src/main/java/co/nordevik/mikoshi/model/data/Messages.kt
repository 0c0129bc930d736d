/*
 * Holds mutable html and text strings side by side.
 */
package co.nordevik.mikoshi.model.data

data class Messages(
    var html: String,
    var text: String
)
