/*
 * Prepares reauthorization of one calendar account from the providers already loaded into
 * CalendarViewModel. It saves the state, provider key, account id and, for google and outlook, a
 * PKCE code verifier in LocalStore. It then publishes the reauth URL: google's goes to urlEvent,
 * and every other provider's goes to tokenEvent together with the previously stored token.
 */
package app.viewmodel

import co.nordevik.mikoshi.model.data.CalendarAccount
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.UrlWithToken
import app.support.SupportUtils

class CalendarReauthAction(
    private val viewModel: CalendarViewModel,
    private val account: CalendarAccount,
    private val clientState: String
) {
    suspend fun run() {
        val vm = viewModel
        // Returns without effect unless providersStatus holds a Success with non-null data.
        val providers = (vm.providersStatus.value as? Status.Success<*>)?.data as CalendarProviders? ?: return
        // Several providers with the same key would each rewrite the store and the event, so the
        // last one wins.
        for (provider in providers.calendar_providers) {
            if (account.provider == provider.key) {
                val prefs = vm.preferences
                // Read before the writes below, so it is the token stored before this reauth; it
                // is empty if there was none.
                val prev = prefs.token().orEmpty()
                prefs.putBoolean(prefs.accessTokenSavedKey, true)
                val state = SupportUtils.generateState()
                prefs.setState(state)
                prefs.setProvider(provider.key)
                prefs.putString(prefs.accountIdKey, account.id.toString())
                if (account.provider == "google" || account.provider == "outlook") {
                    // PKCE flow: store the verifier and send its S256 challenge
                    val verifier = SupportUtils.generateCodeVerifier()
                    prefs.setCodeVerifier(verifier)
                    val challenge = SupportUtils.sha256Challenge(verifier)
                    // Joined with "&", so the parameters extend a query string that reauth_url
                    // already carries.
                    val url = provider.reauth_url + "&state=$state&code_challenge_method=S256&code_challenge=$challenge"
                    if (provider.key == "google") {
                        vm.urlEvent.value = url
                    } else {
                        vm.tokenEvent.value = UrlWithToken(url, prev)
                    }
                } else {
                    // Joined with "?", so here reauth_url is expected to have no query yet.
                    val url = provider.reauth_url + "?redirect_uri=$clientState&client_state=$state&account_id=${account.id}"
                    vm.tokenEvent.value = UrlWithToken(url, prev)
                }
            }
        }
    }
}
