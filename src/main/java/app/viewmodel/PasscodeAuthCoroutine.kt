/*
 * Checks an emailed passcode, then prepares the next step of linking the chosen provider and
 * reports it on loadState. A successful check stores the passcode token, the email, a fresh state
 * value and the provider key. It then picks one of three results: an OAuth URL with PKCE
 * parameters, a Gmail IMAP marker holding the auth token, or a redirect URL carrying the state.
 * Errors follow the same mapping as the other request coroutines.
 */
package app.viewmodel

import app.support.SupportUtils
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.ErrorResponse
import co.nordevik.mikoshi.model.data.GmailIMAP
import co.nordevik.mikoshi.model.data.OAuthResponse
import co.nordevik.mikoshi.model.data.PasscodeToken
import co.nordevik.mikoshi.model.data.PostPassCodes
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UrlWithToken
import com.google.gson.Gson
import java.net.UnknownHostException

internal suspend fun ProviderViewModel.passcodeAuthCoroutine(email: String, passcode: String, redirectUrl: String) {

    try {

        loadState.value = Status.Loading

        val body = PostPassCodes(email, passcode)
        val auth_token = preferences.getToken() ?: ""
        val response = repository.service.verifyAccountPasscodes(auth_token, body)

        if (response.isSuccessful()) {

            val data = response.body()

            if (data is PasscodeToken) {

                this.provider.apply {

                    preferences.savePassToken(data.passcode_token)
                    preferences.putString(preferences.emailKey, email)
                    // A new state value is generated and saved on every successful check, in every
                    // branch. The same value goes into both URL forms.
                    val stateToken = SupportUtils.generateState()
                    preferences.saveState(stateToken)

                    preferences.saveProvider(this.key)

                    if (this.is_oauth) {
                        // Generate and save the PKCE code verifier
                        val codeVerifier = SupportUtils.generateCodeVerifier()
                        // Only the S256 challenge goes into the URL. PKCE requires the saved
                        // verifier itself at the later token exchange.
                        preferences.saveCodeVerifier(codeVerifier)
                        val codeChallenge = SupportUtils.sha256Challenge(codeVerifier)

                        // OAuth URL with the PKCE parameters
                        val oAuthUrl = "${this.auth_url}&state=$stateToken" +
                                "&code_challenge_method=S256" +
                                "&code_challenge=$codeChallenge"

                        // Google OAuth gets a bare OAuthResponse, while other OAuth providers also
                        // receive the auth token through UrlWithToken.
                        if (this.key == "google") {
                            loadState.value = Status.Success(OAuthResponse(oAuthUrl))
                        } else {
                            loadState.value = Status.Success(UrlWithToken(oAuthUrl, auth_token))
                        }

                    } else if (this.key == "google_imap") {
                        loadState.value = Status.Success(GmailIMAP(auth_token))
                    } else {

                        // The key is appended straight onto redirectUrl, and nothing is
                        // URL-encoded. For example, redirectUrl "cb/" with key "k" gives
                        // redirect_uri=cb/k.
                        val authUrl = "${this.auth_url}?redirect_uri=${redirectUrl}${this.key}&client_state=${stateToken}"

                        loadState.value = Status.Success(UrlWithToken(authUrl, auth_token))
                    }
                }

            } else {

                loadState.value = Status.Error(R.string.response_body_invalid, null)
            }

        } else {

            if (response.errorBody() != null) {

                Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java).let {

                    loadState.value = Status.Error(0, it.msg, response.raw().code)
                }

            } else {

                loadState.value = Status.Error(R.string.response_body_invalid, null)
            }
        }

    } catch (e: UnknownHostException) {

        loadState.value = Status.Error(R.string.network_invalid, null)
    } catch (e: Exception) {

        loadState.value = Status.Error(R.string.response_body_invalid, null)
    }
}
