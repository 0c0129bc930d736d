/*
 * Holds a mutable label and value string pair that is Serializable.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

data class Info(var label: String, var value: String) : Serializable {}
