/*
 * Wraps one User; @Keep stops code shrinking from removing or renaming it.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserResponse(
    var user: User
) : Serializable
