package app.viewmodel

import co.nordevik.mikoshi.model.data.Account

data class LinkedAccounts(
    val loginAccount: Account,
    val linkedAccountList: List<Account>,
)
