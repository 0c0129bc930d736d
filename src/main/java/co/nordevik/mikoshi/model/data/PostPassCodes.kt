/*
 * Pairs a uid with a passcode that may be left null.
 */
package co.nordevik.mikoshi.model.data

data class PostPassCodes(
        var uid: String,
        var passcode: String?
)
