/*
 * Sends a Google IMAP reauthentication request with two stored tokens and reports the result
 * through authStatus. It sets Loading first. A non-null body gives Success("reauth"). An error
 * body gives Error with the server's message. A missing body, an unknown host or any other
 * exception gives an Error with a string resource. Because it sets LiveData.value directly, it
 * must run on the main thread.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AccountGoogleImap
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

suspend fun loadAccountReauth(viewStatus: EmailAuthViewModel, account: String) {
    val settings = viewStatus.settingsStore
    // Missing tokens become empty strings, so the request is still sent and any rejection comes
    // back as an error response.
    val token = settings.getToken() ?: ""
    val token2 = settings.getString(settings.authTokenKey) ?: ""
    // account is the Gmail app password; the server knows the address from the account id.
    val reauth = AccountGoogleImap(null, account)
    viewStatus.authStatus.value = Status.Loading
    try {
        try {
            val response = viewStatus.apiClient.service.reAuthGoogleImapAccount(token, token2, reauth)
            if (response.isSuccessful) {
                val authResponse = response.body()
                authResponse?.run {
                    viewStatus.authStatus.value = Status.Success("reauth")
                }
                if (authResponse == null) {
                    viewStatus.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val errorBody = response.errorBody()
                errorBody?.run {
                    // A resource id of 0 means the text is the server's msg. If the body is not
                    // valid ErrorResponse JSON, the parse throws and the generic catch reports
                    // response_body_invalid.
                    val errorResponse = Gson().fromJson(string(), ErrorResponse::class.java)
                    viewStatus.authStatus.value =
                        Status.Error(0, errorResponse.msg)
                } ?: run {
                    viewStatus.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            viewStatus.authStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            viewStatus.authStatus.value = Status.Error(R.string.response_body_invalid, null)
        }
    } finally {
        // Stored reauth data is cleared whatever the outcome
        settings.clearAuthCode()
        // These clears are in finally, so they also run when a cancellation or a non-Exception
        // throwable leaves the try.
        settings.clearAuthAccount()
        settings.clearAuthProvider()
    }
}
