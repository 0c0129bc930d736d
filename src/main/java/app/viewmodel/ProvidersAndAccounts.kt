package app.viewmodel

/**
 * Bundles payment providers with accounts, so one value carries both lists.
 */
data class ProvidersAndAccounts(
    val providers: List<PayProvider>,
    val accounts: List<PaymentAccount>
)
