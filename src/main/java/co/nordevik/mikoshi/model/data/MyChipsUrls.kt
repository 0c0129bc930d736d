/*
 * Wraps one URL string in a data class that Java serialization can write and read.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class MyChipsUrls(val offerwall_android_url: String) : Serializable
