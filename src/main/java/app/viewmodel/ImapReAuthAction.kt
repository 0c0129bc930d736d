package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AccountImap
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class ImapReAuthAction(private val viewModel: EmailAuthViewModel) {

    suspend operator fun invoke() {
        val store = viewModel.settingsStore
        val accountId = store.getAccountId() ?: ""
        val passwordKey = store.passwordKey
        val emailKey = store.emailKey
        // A missing stored password or email is sent as an empty string.
        val rawPassword = store.getString(passwordKey) ?: ""
        val email = store.getString(emailKey) ?: ""

        // Loading is set only after the credentials are read from the store.
        viewModel.authStatus.value = Status.Loading

        try {
            val imapPayload = AccountImap(email, rawPassword)
            val response = viewModel.apiClient.service.reAuthImapAccount(accountId, store.getString(store.accountIdKey) ?: "", imapPayload)

            if (response.isSuccessful) {
                // Success needs a non-null body, but its content is ignored and only a tag is
                // carried.
                response.body()?.let {
                    viewModel.authStatus.value = Status.Success("reauth")
                }?: run {
                    viewModel.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                response.errorBody()?.let { body ->
                    val err = Gson().fromJson(body.string(), ErrorResponse::class.java)
                    viewModel.authStatus.value =
                        Status.Error(0, err.msg)
                } ?: run {
                    viewModel.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.authStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewModel.authStatus.value = Status.Error(R.string.response_body_invalid, null)
        } finally {
            store.flushChanges()
            store.syncState()
            store.releaseLock()
        }
    }
}
