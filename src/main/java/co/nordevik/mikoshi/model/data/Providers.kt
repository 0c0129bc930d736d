/*
 * Declares an empty sealed base type that is Serializable.
 */
package co.nordevik.mikoshi.model.data

import java.io.Serializable

sealed class Providers : Serializable
