package co.nordevik.mikoshi.model.data

import java.io.Serializable

/** A linked mail account as the server lists it. */
data class Account(
    var id: String?,
    var uid: String,
    var provider: String
) : Serializable
