/*
 * Picks which login or re-authorization coroutine to launch from three inputs: the stored
 * provider, the stored re-auth flag and which given email matches a stored value. For google_imap
 * only the flag decides. Otherwise, a match with googleEmail selects OAuth for google or outlook
 * and IMAP for other providers. A match with amazonEmail allows only google. Anything else sets an
 * invalid-body error on authStatus. The chosen coroutine is not awaited.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope

import co.nordevik.mikoshi.model.data.Status

import kotlinx.coroutines.launch

internal suspend fun ProviderLoginDispatch(
    viewModel: EmailAuthViewModel,
    toEmail: String,
    googleEmail: String,
    amazonEmail: String
) {
    val preferences = viewModel.settingsStore
    // The re-authorization flag (set when a re-auth starts) picks the re-auth variants; absent
    // reads as false and selects the first-link variants.
    val remember = preferences.sharedPreferences.getBoolean(preferences.linkingKey, false)
    val provider = preferences.getProvider()
    // This branch returns before the stored value is read, so googleEmail and amazonEmail play no
    // part for google_imap.
    if (provider == "google_imap") {
        if (remember) {
            viewModel.viewModelScope.launch { loadAccountReauth(viewModel, toEmail) }
        } else {
            viewModel.viewModelScope.launch { ImapAccountLogin(viewModel, toEmail).run() }
        }
        return
    }

    // The host of the callback URL (mail or calendar), stored by MainActivity.
    val accountEmail = preferences.getString(preferences.hostKey) ?: ""
    // If googleEmail and amazonEmail are equal, this first comparison always wins.
    if (accountEmail == googleEmail) {
        if (provider == "google" || provider == "outlook") {
            if (remember) {
                viewModel.viewModelScope.launch { ReauthOAuth(viewModel).run() }
            } else {
                viewModel.viewModelScope.launch { OAuthLoginCoroutine(viewModel)(this) }
            }
        } else {
            if (remember) {
                viewModel.viewModelScope.launch { ImapReAuthAction(viewModel)() }
            } else {
                viewModel.viewModelScope.launch { ImapAccountSetup(viewModel).run() }
            }
        }
    } else {
        if (accountEmail == amazonEmail) {
            if (provider == "google") {
                if (remember) {
                    viewModel.viewModelScope.launch { OAuthCalendarFetchJob(viewModel)() }
                } else {
                    viewModel.viewModelScope.launch { OAuthLogin(viewModel).run() }
                }
            } else {
                viewModel.authStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
            }
        } else {
            viewModel.authStatus.value = Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null)
        }
    }
}
