/*
 * Requests the accounts with the stored access token, or an empty string when none is stored.
 */
package app.viewmodel

class AccountsSyncCoroutine(private val repo: LinkedAccountViewModel) {

    suspend operator fun invoke() =
        repo.service.service.getAccounts(repo.storage.getAccessToken() ?: "")

}
