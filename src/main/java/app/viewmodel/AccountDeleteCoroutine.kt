/*
 * Deletes a linked account through the repository's service and reports Loading, then Success or
 * Error, on graphStatus. A server error body is parsed with Gson into ErrorResponse so its msg
 * reaches observers, and host lookup failures and other exceptions map to fixed string resources.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

internal suspend fun AccountLinkViewModel.accountDeleteCoroutine(account: Account) {

    try {

        graphStatus.postValue(Status.Loading)

        // A missing token is sent as an empty string. A null account.id makes the !! throw, and
        // the generic catch turns that into an Error.
        val token = sessionStore.getToken() ?: ""
        val response = repository.service.deleteAccount(token, account.id!!)

        if (response.isSuccessful()) {

            graphStatus.postValue(Status.Success(null))

        } else {

            if (response.errorBody() != null) {

                Gson().fromJson(response.errorBody()!!.string(), ErrorResponse::class.java).let {

                    graphStatus.postValue(Status.Error(0, it.msg))
                }

            } else {

                graphStatus.postValue(Status.Error(R.string.response_body_invalid, null, response.raw().code))
            }
        }

    } catch (e: UnknownHostException) {

        graphStatus.postValue(Status.Error(R.string.network_invalid, null))

    } catch (e: Exception) {

        graphStatus.postValue(Status.Error(R.string.response_body_invalid, null))
    }
}
