/*
 * Serializable pair of read-only URLs: a survey wall URL and an inquiry URL.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class GmorUrls(
    val survey_wall_url: String,
    val inquiry_url: String
) : Serializable
