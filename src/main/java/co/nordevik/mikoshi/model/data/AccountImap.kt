package co.nordevik.mikoshi.model.data

/** Body of an IMAP account link or re-auth: the address and its password. */
data class AccountImap(
    var email: String?,
    var password: String?
)
