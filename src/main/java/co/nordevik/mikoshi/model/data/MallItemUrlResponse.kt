/*
 * Carries a single read-only URL string and implements java.io.Serializable.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class MallItemUrlResponse(
    val url: String
) : Serializable
