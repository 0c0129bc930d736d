/*
 * Wraps one offerwall URL and implements Serializable so Java serialization can carry it.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class AppDriverUrls(
    val android_offerwall_url: String
): Serializable
