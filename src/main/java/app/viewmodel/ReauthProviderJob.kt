/*
 * Starts re-authentication of one linked account using the provider list already loaded into
 * postStatus. It finds the provider whose key equals the account's provider, and stores the
 * linking flag, a fresh state, the provider name and the account id. It then sets exactly one view
 * model field: linkStatus for a URL to open, reauthStatus for the Google variants, or loginStatus.
 * The method does nothing unless postStatus currently holds Success with non-null data. Because it
 * writes LiveData with value, it should be called from the main thread.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Providers
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UrlWithToken
import app.support.SupportUtils

class ReauthProviderJob(
    private val viewModel: AccountLinkViewModel,
    private val account: Account,
    private val redirectUri: String
) {
    fun run() {
        val providersStatus = viewModel.postStatus.value
        if (providersStatus is Status.Success<*>) {
            // Null data exits quietly. Data of any other Providers type is rejected by the when
            // below with an exception.
            val providerData = (providersStatus.data as Providers?) ?: return
            val providers = when (providerData) {
                is MasterProviders -> providerData.providers
                is CalendarProviders -> providerData.calendar_providers
                else -> throw NoWhenBranchMatchedException()
            }

            // The loop has no break, so every provider with a matching key repeats the whole flow,
            // and the last one wins.
            for (provider in providers) {
                if (account.provider == provider.key) {
                    val settingsStore = viewModel.sessionStore
                    val token = settingsStore.token().orEmpty()
                    settingsStore.setFlag(settingsStore.linkingKey, true)

                    val state = SupportUtils.generateState()
                    settingsStore.saveState(state)
                    if (provider.key == "google") {
                        // For a google account, the provider is saved as google_imap rather than
                        // the key itself.
                        settingsStore.saveProvider("google_imap")
                    } else {
                        settingsStore.saveProvider(provider.key)
                    }

                    // The !! throws if the account has no id. The flag, state and provider have
                    // already been written by that point.
                    settingsStore.putString(settingsStore.accountIdKey, account.id!!)

                    when (account.provider) {
                        "outlook" -> {
                            // PKCE: store the verifier, send its S256 challenge
                            val codeVerifier = SupportUtils.generateCodeVerifier()
                            settingsStore.saveCodeVerifier(codeVerifier)
                            val codeChallenge = SupportUtils.sha256Challenge(codeVerifier)
                            // The reauth URL is joined with &, so its query string must already be
                            // started.
                            val reauthProviderUrl =
                                provider.reauth_url + "&state=$state&code_challenge_method=S256&code_challenge=$codeChallenge"

                            if (provider.key == "google") {
                                viewModel.loginStatus.value = reauthProviderUrl
                            } else {
                                viewModel.linkStatus.value =
                                    UrlWithToken(reauthProviderUrl, token)
                            }
                        }

                        "google" -> {
                            // Both Google variants only raise the reauthStatus flag; no URL is
                            // built for them here.
                            viewModel.reauthStatus.value = true
                        }

                        "google_imap" -> {
                            viewModel.reauthStatus.value = true
                        }

                        else -> {
                            // For example, reauth_url R, redirect uri U, state S and id 7 give
                            // R?redirect_uri=U&client_state=S&account_id=7. Values are appended as
                            // they are.
                            val reauthUrl = buildString {
                                append(provider.reauth_url)
                                append("?redirect_uri=")
                                append(redirectUri)
                                append("&client_state=")
                                append(state)
                                append("&account_id=")
                                append(account.id)
                            }
                            viewModel.linkStatus.value =
                                UrlWithToken(reauthUrl, token)
                        }
                    }
                }
            }
        }
    }
}
