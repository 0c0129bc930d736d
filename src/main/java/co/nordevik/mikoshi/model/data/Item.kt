/*
 * Holds a mutable supplier name and URL pair that is Serializable.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class Item(var supplier_name: String, var url: String) : Serializable {}
