/*
 * Fetches the account list through AccountsSyncCoroutine on the view model's dispatcher and, when
 * the response succeeds with a body, posts its accounts as Status.Success to toastStatus.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.AccountsResponse
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.withContext

class AccountsLoadCoroutine2(private val repo: LinkedAccountViewModel) {

    suspend operator fun invoke() {
        try {
            val accountsResponse = withContext(repo.dispatcher) {
                AccountsSyncCoroutine(repo).invoke()
            }
            // An unsuccessful response or a null body posts nothing, so toastStatus keeps whatever
            // value it had.
            if (accountsResponse.isSuccessful) {
                val accounts = accountsResponse.body() as AccountsResponse?
                if (accounts != null) {
                    repo.toastStatus.postValue(Status.Success(accounts.accounts))
                }
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

}
