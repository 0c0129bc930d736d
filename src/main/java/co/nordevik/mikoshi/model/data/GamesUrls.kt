/*
 * Holds one read-only URL string and is Serializable, so it can pass through Java serialization.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class GamesUrls(
    val estlier_url: String
) : Serializable
