/*
 * A subtype of AuthResponse that carries a single URL string.
 */
package co.nordevik.mikoshi.model.data

data class OAuthResponse(val url: String) : AuthResponse()
