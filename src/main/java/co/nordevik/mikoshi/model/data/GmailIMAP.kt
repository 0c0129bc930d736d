/*
 * AuthResponse subtype that carries only an auth token string.
 */
package co.nordevik.mikoshi.model.data

data class GmailIMAP(val authToken: String) : AuthResponse()
