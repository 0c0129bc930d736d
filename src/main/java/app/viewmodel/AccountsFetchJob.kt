/*
 * Fetches the accounts linked to the stored session and publishes the outcome on the view model's
 * historyStatus. It posts Loading first, then either Success with the main account split from the
 * rest, or Error with a string resource or a server message. Because it calls setValue, it must
 * run on the main thread.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status

import com.google.gson.Gson

import java.net.UnknownHostException

class AccountsFetchJob(private val viewModel: AccountLinkViewModel) {
    suspend operator fun invoke() {
        viewModel.historyStatus.setValue(Status.Loading)
        val sessionId = viewModel.sessionStore.getSessionId().orEmpty()
        try {
            val response = viewModel.repository.service.getAccounts(sessionId)
            if (response.isSuccessful) {
                val accounts = response.body()
                if (accounts != null) {
                    val current = accounts.contact_account_id
                    // The account whose id equals contact_account_id becomes main. If no account
                    // matches, indexing the empty list throws, and the generic catch reports an
                    // invalid body. For example, ids 1, 2, 3 with current 2 give main 2 and others
                    // [1, 3].
                    val main = accounts.accounts.filter { it.id == current }[0]
                    val other = accounts.accounts.filter { it.id != current }
                    viewModel.historyStatus.setValue(
                        Status.Success(LinkedAccounts(main, other))
                    )
                } else {
                    viewModel.historyStatus.setValue(
                        Status.Error(R.string.response_body_invalid, null)
                    )
                }
            } else {
                val msg = response.errorBody()
                when (msg) {
                    // Only this branch passes the HTTP status code along with the error.
                    null -> viewModel.historyStatus.setValue(
                        Status.Error(R.string.response_body_invalid, null, response.code())
                    )
                    else -> {
                        val errorResponse =
                            Gson().fromJson(msg.string(), ErrorResponse::class.java)
                        viewModel.historyStatus.setValue(
                            Status.Error(0, errorResponse.msg)
                        )
                    }
                }
            }
        } catch (e: UnknownHostException) {
            //ネットワーク未接続
            viewModel.historyStatus.setValue(Status.Error(R.string.network_invalid, null))
        } catch (e: Exception) {
            viewModel.historyStatus.setValue(Status.Error(R.string.response_body_invalid, null))
        }
    }
}
