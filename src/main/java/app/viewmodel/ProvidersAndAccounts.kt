/*
 * Pairs a provider list with an account list so both are passed together.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.Provider

data class ProvidersAndAccounts(
    val providers: List<Provider>,
    val accounts: List<Account>
)
