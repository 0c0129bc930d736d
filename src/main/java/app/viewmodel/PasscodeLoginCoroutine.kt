/*
 * Verifies an email and passcode against the API and turns the reply into the next login step on
 * the view model's result. On success it stores the passcode token, the email, a fresh state value
 * and the provider key. It then builds one of three results from provider.is_oauth and
 * provider.key: an OAuth URL with a PKCE challenge, a URL with the access token attached, or a
 * GmailIMAP holding the state. Any Exception is caught and ends as a Status.Error in result.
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

class PasscodeLoginCoroutine(
    private val viewModel: ProviderLoginViewModel,
    private val userEmail: String,
    private val passcode: String,
    private val redirectUri: String
) {
    suspend operator fun invoke() {
        with(viewModel) {
            try {
                // result is set through value rather than postValue, so invoke has to run on the
                // main thread.
                result.value = Status.Loading
                val item = PostPassCodes(
                    userEmail,
                    passcode,
                )
                // With no stored access token an empty string is sent, and that same token later
                // goes into UrlWithToken.
                val token = authService.getAccessToken()?: ""
                val accountsResponse = repository.service.verifyAccountPasscodes(token, item)
                if (accountsResponse.isSuccessful) {
                    val accounts = accountsResponse.body() as PasscodeToken?
                    if (accounts != null) {
                        authService.putString(authService.passTokenKey, accounts.passcode_token)
                        authService.putString(authService.emailKey, userEmail)
                        // OAuth2.0を生成して、セットする
                        val state = SupportUtils.generateState()
                        // The state is saved before any Success is published, so it is already
                        // stored when an observer acts on the returned URL.
                        authService.saveState(state)
                        authService.saveProviderKey(provider.key)
                        provider.is_oauth.also {
                            if (it) {
                                // Only the verifier is stored, and the URL carries only the
                                // challenge derived from it, labelled S256.
                                val codeVerifier = SupportUtils.generateCodeVerifier()
                                authService.saveCodeVerifier(codeVerifier)
                                val codeChallenge = SupportUtils.sha256Challenge(codeVerifier)
                                // Parameters are appended with &, so auth_url must already hold a
                                // query: auth_url A?c=1 becomes
                                // A?c=1&state=S&code_challenge_method=S256&code_challenge=C.
                                val url =
                                    "${provider.auth_url}&state=${state}&code_challenge_method=S256&code_challenge=${codeChallenge}"
                                // Only the key google gets a bare OAuthResponse, and every other
                                // OAuth provider also receives the access token.
                                result.value = if (provider.key == "google") {
                                    Status.Success(OAuthResponse(url = url))
                                } else {
                                    Status.Success(
                                        UrlWithToken(
                                            url,
                                            oauth = token
                                        )
                                    )
                                }
                            } else {
                                if(provider.key == "google_imap") {
                                    result.value = Status.Success(GmailIMAP(authToken = state))
                                }else {
                                    // Here a new query starts with ?, and provider.key follows
                                    // redirectUri directly, so redirectUri R and key k give
                                    // redirect_uri=Rk.
                                    result.value = Status.Success(
                                        UrlWithToken(
                                            url = "${provider.auth_url}?redirect_uri=${redirectUri}${provider.key}&client_state=${state}",
                                            oauth = token,
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        result.value = Status.Error(R.string.response_body_invalid, null)
                    }
                } else {
                    val errorBody = accountsResponse.errorBody()
                    if (errorBody != null) {
                        // TODO エラーハンドリング
                        val gson = Gson()
                        // An error body that is not valid ErrorResponse JSON throws, and the
                        // generic catch reports it as response_body_invalid.
                        val errorResponse: ErrorResponse =
                            gson.fromJson(errorBody.string(), ErrorResponse::class.java)
                        result.value =
                            Status.Error(0, errorResponse.msg, accountsResponse.raw().code)
                    } else {
                        result.value = Status.Error(R.string.response_body_invalid, null)
                    }
                }
            } catch (e: UnknownHostException) {
                // This catch comes first because the generic catch below would also take
                // UnknownHostException.
                result.value = Status.Error(R.string.network_invalid, null)
            } catch (e: Exception) {
                result.value = Status.Error(R.string.response_body_invalid, null)
            }
        }
    }
}
