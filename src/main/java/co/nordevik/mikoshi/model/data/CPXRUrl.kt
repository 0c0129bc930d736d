/*
 * Wraps one URL string and implements Serializable so Java serialization can carry it.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class CPXRUrl(
    val url: String
): Serializable
