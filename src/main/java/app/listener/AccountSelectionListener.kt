package app.listener

import co.nordevik.mikoshi.model.data.Account

/**
 * Receives the account that the user picked in an account list.
 */
interface AccountSelectionListener {
    fun onAccountSelected(account: Account)
}
