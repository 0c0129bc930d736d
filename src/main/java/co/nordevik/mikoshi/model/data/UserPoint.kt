package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep
import java.io.Serializable

/** The user's point balance as GET v1/users/me gives it. */
@Keep
data class UserPoint(
    var value: Int
) : Serializable
