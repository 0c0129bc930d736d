package co.nordevik.mikoshi.model.data

data class AccountImapReAuthResponse(
    var user: User,
    var account: Account
)
