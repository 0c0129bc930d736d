/*
 * Bundles mutable login id, password and platform strings together.
 */
package co.nordevik.mikoshi.model.data

data class Login(
    var login_id: String,
    var password: String,
    var platform: String
)
