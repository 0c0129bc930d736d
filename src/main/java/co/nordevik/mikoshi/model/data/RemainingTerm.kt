/*
 * Holds a term and its unit as immutable strings, compared by value.
 */
package co.nordevik.mikoshi.model.data

data class RemainingTerm(
    val term: String,
    val unit: String
)
