/*
 * Wraps one passcode_token string in a mutable data class.
 */
package co.nordevik.mikoshi.model.data

data class PasscodeToken(var passcode_token: String)
