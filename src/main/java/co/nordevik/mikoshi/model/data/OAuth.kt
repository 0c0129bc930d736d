/*
 * Groups an authorization code, provider, optional pass_token and code_verifier, where only
 * pass_token may be null.
 */
package co.nordevik.mikoshi.model.data

data class OAuth(
    var code: String,
    var provider: String,
    var pass_token: String?,
    var code_verifier: String
)
