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
) : Serializable {
    // the settings that only GET v1/users/me gives (StartupViewModel); outside equality, as other answers lack them
    lateinit var point: UserPoint
    var app_lock: Boolean = false
    var face_mode: Int = 0
    var screenshot_mode: Int = 0
    var recording_mode: Int = 0
    var filming_mode: Int = 0
}
