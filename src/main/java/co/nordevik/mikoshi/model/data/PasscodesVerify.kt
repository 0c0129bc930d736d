/*
 * Wraps one passcode string in a mutable data class.
 */
package co.nordevik.mikoshi.model.data

data class PasscodesVerify(var passcode: String)
