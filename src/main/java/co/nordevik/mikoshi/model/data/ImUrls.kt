/*
 * Holds one read-only offerwall URL string and implements java.io.Serializable.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class ImUrls(
    val offerwall_url: String
) : Serializable
