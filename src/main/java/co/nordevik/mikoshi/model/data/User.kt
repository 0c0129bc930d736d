package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializing a User also requires Device and Account to be Serializable, or it fails at runtime.
 */
@Keep
data class User(
    var id: String,
    var login_id: String,
    var device: Device,
    var account: Account,
    var step: String
) : Serializable
