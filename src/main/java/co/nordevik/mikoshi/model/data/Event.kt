package co.nordevik.mikoshi.model.data

/**
 * Groups three mutable, non-null strings: id, uid and provider.
 */
data class Event(var id: String, var uid: String, var provider: String)
