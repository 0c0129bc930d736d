package co.nordevik.mikoshi.model.data

import java.io.Serializable

/** The device session that a login or registration response carries. */
data class Device(
    var auth_token: String
) : Serializable
