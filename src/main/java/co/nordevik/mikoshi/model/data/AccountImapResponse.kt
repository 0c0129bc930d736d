package co.nordevik.mikoshi.model.data

data class AccountImapResponse(
    var user: User,
    var account: Account
)
