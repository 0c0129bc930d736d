/*
 * Groups campaign lists by category, where any list may be null.
 */
package co.nordevik.mikoshi.model.data

data class Campaigns(
    val recommend: List<Campaign>?,
    var new: List<Campaign>?,
    var expire: List<Campaign>?,
    var over: List<Campaign>?,
    var all: List<Campaign>?
)
