/*
 * Fetches the contact's accounts and publishes the uid of the contact's own account on
 * viewModel.data. It posts Loading, calls getAccounts with the stored contact id, then turns each
 * outcome into one Status: Success with the uid, or an Error built from the server's error body, a
 * string resource or a caught exception.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class AccountUidCoroutine(private val viewModel: HomeViewModel3) {
    suspend operator fun invoke() {
        // Assigning value directly is only allowed on the main thread, so invoke must run on the
        // main dispatcher.
        viewModel.data.value = Status.Loading
        val accountId = viewModel.prefs.getContactId()
        try {
            val result = viewModel.client.service.getAccounts(accountId.orEmpty())
            if (result.isSuccessful) {
                val accountResponse = result.body()
                if (accountResponse != null) {
                    // When no account id equals contact_account_id, [0] throws and the generic
                    // catch below reports response_body_invalid.
                    val account = accountResponse.accounts.filter {
                        it.id == accountResponse.contact_account_id
                    }[0]
                    viewModel.data.value = Status.Success(account.uid)
                } else {
                    viewModel.data.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val errorBody = result.errorBody()
                if (errorBody != null) {
                    val err: ErrorResponse =
                        Gson().fromJson(
                            errorBody.string(),
                            ErrorResponse::class.java
                        )
                    // Resource id 0, with the server's msg and the raw HTTP status code passed
                    // alongside.
                    viewModel.data.value = Status.Error(
                        0,
                        err.msg,
                        result.raw().code
                    )
                } else {
                    viewModel.data.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (ie: UnknownHostException) {
            viewModel.data.value =
                Status.Error(R.string.network_invalid, null)
        } catch (ex: Exception) {
            viewModel.data.value =
                Status.Error(R.string.response_body_invalid, null)
        }
    }
}
