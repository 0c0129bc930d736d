/*
 * Fetches the contact's accounts, splits them into the contact's own account and the other
 * accounts, and publishes the pair as LinkedAccounts on viewModel.status. It posts Loading before
 * the call, and each path ends with one Success or Error. On a failed response, the server's msg
 * is passed when an error body exists, and the HTTP code only when it does not.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal class AccountsLoadCoroutine(private val viewModel: HomeViewModel3) {
    suspend operator fun invoke() {
        viewModel.status.value = Status.Loading
        // The auth token (getContactId); an empty string is sent when none is stored.
        val accountId = viewModel.prefs.getContactId()
        try {
            val result = viewModel.client.service.getAccounts(accountId.orEmpty())
            if (result.isSuccessful) {
                val accountResponse = result.body()
                if (accountResponse != null) {
                    // With no match, [0] throws into the generic catch. With several matches, only
                    // the first is kept, and the filter below drops every match from others.
                    val account = accountResponse.accounts.filter {
                        it.id == accountResponse.contact_account_id
                    }[0]
                    val others = accountResponse.accounts.filter {
                        it.id != accountResponse.contact_account_id
                    }
                    viewModel.status.value = Status.Success(app.viewmodel.LinkedAccounts(
                            account,
                            others
                        )
                    )
                } else {
                    viewModel.status.value =
                        Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val errorBody = result.errorBody()
                if (errorBody != null) {
                    // Reading string() consumes the body, and JSON that Gson cannot map throws
                    // into the generic catch, ending as response_body_invalid.
                    val err: ErrorResponse =
                        Gson().fromJson(
                            errorBody.string(),
                            ErrorResponse::class.java
                        )
                    viewModel.status.value = Status.Error(0, err.msg)
                } else {
                    viewModel.status.value = Status.Error(
                        R.string.response_body_invalid,
                        null,
                        result.raw().code
                    )
                }
            }
        } catch (ie: UnknownHostException) {
            viewModel.status.value =
                Status.Error(R.string.network_invalid, null)
        } catch (ex: Exception) {
            viewModel.status.value =
                Status.Error(R.string.response_body_invalid, null)
        }
    }
}
