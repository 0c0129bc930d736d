/*
 * Carries one immutable Android offerwall URL string in a Serializable data class.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class SkyflagUrls(
    val android_offerwall_url: String
) : Serializable
