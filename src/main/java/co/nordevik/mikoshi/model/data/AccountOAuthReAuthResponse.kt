package co.nordevik.mikoshi.model.data

data class AccountOAuthReAuthResponse(
    var user: User,
    var account: Account
)
