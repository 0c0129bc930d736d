package co.nordevik.mikoshi.model.data

/** Body of a Google IMAP link: the address and its generated app password. */
data class AccountGoogleImap(
    var email: String?,
    var password: String?
)
