/*
 * Carries a URL and a nullable oauth string as an AuthResponse subtype.
 */
package co.nordevik.mikoshi.model.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UrlWithToken (
    val url: String,
    val oauth: String?
) : Serializable, AuthResponse()
