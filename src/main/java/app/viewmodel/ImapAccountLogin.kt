/*
 * Registers a Google IMAP account with the backend for the stored account id and reports the
 * outcome through authStatus. run builds the request body from a stored value and the given
 * string. login sends it, and handle turns the response into a Success or Error. However the
 * request ends, run then clears eight store fields.
 */
package app.viewmodel

import app.data2.LocalStore
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AccountGoogleImap
import co.nordevik.mikoshi.model.data.AccountImapResponse
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import retrofit2.Response
import java.net.UnknownHostException

class ImapAccountLogin(
    private val viewModel: EmailAuthViewModel,
    private val email: String,
) {
    suspend fun run() {
        val session = viewModel.settingsStore
        val accountId = session.accountId() ?: ""
        // A missing stored value becomes an empty string, so the request still goes out.
        val encryptionKey = session.getValue(session.emailKey) ?: ""
        // email is the Gmail app password from the URL scheme; the address is the stored one.
        val accountImap = AccountGoogleImap(encryptionKey, email)
        viewModel.authStatus.value = Status.Loading
        try {
            login(session, accountId, accountImap)
        } finally {
            // The store's cleanup steps run however the request ends.
            session.clearField1()
            session.clearField2()
            session.clearField3()
            session.clearField4()
            session.clearField5()
            session.clearField6()
            session.clearField7()
            session.clearField8()
        }
    }

    private suspend fun login(session: LocalStore, accountId: String, accountImap: AccountGoogleImap) {
        try {
            val response = viewModel.apiClient.service.addGoogleImapAccount(accountId, accountImap)
            handle(session, response)
        } catch (e: UnknownHostException) {
            viewModel.authStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.authStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    }

    private fun handle(session: LocalStore, response: Response<AccountImapResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                // The step reported to the caller prefers the previously saved step, and the
                // server's step is used only when none is saved: with saved 2 and server 3 it
                // reports 2 but stores 3.
                val step = session.savedStep() ?: body.user.step
                session.saveStep(body.user.step)
                // The token is saved before Success is posted, so it is stored by the time
                // observers react.
                session.saveAuthToken(body.user.device.auth_token)
                viewModel.authStatus.value = Status.Success(step)
            } else viewModel.authStatus.value = Status.Error(R.string.response_body_invalid, null)
        } else {
            response.errorBody()?.apply {
                val errors = Gson().fromJson(string(), ErrorResponse::class.java)
                // Error states built from the body use resource id 0 and carry the server message
                // and HTTP code.
                viewModel.authStatus.value =
                    Status.Error(0, errors.msg, response.code())
            } ?: run { viewModel.authStatus.value = Status.Error(R.string.response_body_invalid, null) }
        }
    }
}
