/*
 * Defaults mall_url to an empty string, so it can be built without arguments.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class MallUrls(
    val mall_url: String = "",
) : Serializable
