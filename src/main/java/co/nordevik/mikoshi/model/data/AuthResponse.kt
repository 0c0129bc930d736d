/*
 * Empty sealed root, so Kotlin allows subclasses only in this package and module.
 */
package co.nordevik.mikoshi.model.data

sealed class AuthResponse {
}
