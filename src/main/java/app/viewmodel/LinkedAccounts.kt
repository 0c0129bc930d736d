/*
 * Bundles one account with a read-only list of other accounts.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Account

/**
 * Data-class equality compares both fields, including list contents.
 */
data class LinkedAccounts(
    val loginAccount: Account,
    val linkedAccountList: List<Account>,
)
