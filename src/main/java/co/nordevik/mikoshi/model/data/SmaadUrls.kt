/*
 * Serializable data class holding two offerwall URL strings, one named for testing.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class SmaadUrls(val android_offerwall_url: String, val test_offerwall_url: String) : Serializable
