/*
 * Holds a place's required name and optional display name, address and disclaimer; Serializable.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class Place(
    var name: String,
    var display_name: String?,
    var address: String?,
    var disclaimer: String?
    ) : Serializable
