package co.nordevik.mikoshi.model.data

import java.io.Serializable

/** A linked mail account as the server lists it. */
data class Account(
    var id: String?,
    var uid: String,
    var provider: String,
    /** Set by the server when the account's mail access must be authorised again. */
    var is_reauth_required: Boolean = false
) : Serializable
