/*
 * Re-authenticates an account over OAuth from values held in owner.settingsStore and reports the
 * result on owner.authStatus. The token, account id, code, provider and device entries are read
 * first, then the request is sent, and each outcome becomes Success("reauth") or an Error.
 * Whatever happens, the finally block then wipes the stored account data.
 */
package app.viewmodel

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.OAuth
import co.nordevik.mikoshi.model.data.Status
import com.google.gson.Gson
import java.net.UnknownHostException

class ReauthOAuth(private val owner: EmailAuthViewModel) {
    suspend fun run() {
        val settings = owner.settingsStore
        val token = settings.token() ?: ""
        // Two values are sent: token() and the account id stored under accountIdKey. The second is
        // sent as "" when absent.
        var storedToken = settings.get(settings.accountIdKey)
        if (storedToken == null) storedToken = ""
        // The entry under codeKey fills the OAuth email slot and the entry under deviceKey fills
        // the password slot; missing values become empty strings.
        val email = settings.get(settings.codeKey)
        val userId = settings.getProvider().orEmpty()
        val password = settings.get(settings.deviceKey) ?: ""

        val auth = OAuth(
            email ?: "",
            userId,
            null,
            password
        )
        owner.authStatus.value = Status.Loading
        try {
            val response = owner.apiClient.service.reAuthAccountOAuth(token, storedToken, auth)
            if (response.isSuccessful) {
                if (response.body() != null) {
                    owner.authStatus.value = Status.Success("reauth")
                } else {
                    owner.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // Parsing gets its own try, so a malformed error body still yields an Error
                    // here instead of reaching the outer catch.
                    try {
                        val data = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        owner.authStatus.value = Status.Error(0, data.msg)
                    } catch (e: Exception) {
                        owner.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                    }
                } else {
                    owner.authStatus.value = Status.Error(R.string.response_body_invalid, null)
                }
            }
        } catch (e: UnknownHostException) {
            owner.authStatus.value = Status.Error(R.string.network_invalid, null)
        } catch (e: Exception) {
            owner.authStatus.value = Status.Error(R.string.response_body_invalid, null)
        } finally {
            // Every value the request needs was read above, so clearing here cannot affect it;
            // this runs on success, failure and thrown exceptions alike.
            settings.clearAccount()
            settings.clearToken()
            settings.clearEmail()
            settings.clearSession()
            settings.clearPassword()
        }
    }
}
