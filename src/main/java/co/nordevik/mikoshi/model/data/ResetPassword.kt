/*
 * Carries login_id and contact_account strings together as mutable, value-compared fields.
 */
package co.nordevik.mikoshi.model.data

data class ResetPassword(
    var login_id: String,
    var contact_account: String,
)
