package app.viewmodel

import androidx.lifecycle.viewModelScope

import co.nordevik.mikoshi.model.data.Status

import kotlinx.coroutines.launch

internal suspend fun ProviderLoginDispatch(
    viewModel: OAuthLogin,
    toEmail: String,
    googleEmail: String,
    amazonEmail: String
) {
    val preferences = viewModel.preferences
    // An absent key reads as false and selects the one-time login variants.
    val remember = preferences.sharedPreferences.getBoolean(preferences.rememberKey, false)
    val provider = preferences.getProvider()
    // google_imap is checked first and returns early, so the email matching below never applies to
    // it.
    if (provider == "google_imap") {
        if (remember) {
            // Every branch only launches the login and returns without waiting for it.
            viewModel.viewModelScope.launch { imapLoginRemember(viewModel, toEmail) }
        } else {
            viewModel.viewModelScope.launch { imapLoginOnce(viewModel, toEmail) }
        }
        return
    }

    val accountEmail = preferences.getString(preferences.accountEmailKey) ?: ""
    if (accountEmail == googleEmail) {
        if (provider == "google" || provider == "outlook") {
            if (remember) {
                viewModel.viewModelScope.launch { oauthRemember(viewModel) }
            } else {
                viewModel.viewModelScope.launch { oauthOnce(viewModel) }
            }
        } else {
            if (remember) {
                viewModel.viewModelScope.launch { otherRemember(viewModel) }
            } else {
                viewModel.viewModelScope.launch { otherOnce(viewModel) }
            }
        }
    } else {
        // An account matching amazonEmail is accepted only with provider "google"; any other
        // provider, or an email matching neither, sets an error.
        if (accountEmail == amazonEmail) {
            if (provider == "google") {
                if (remember) {
                    viewModel.viewModelScope.launch { fallbackRemember(viewModel) }
                } else {
                    viewModel.viewModelScope.launch { fallbackOnce(viewModel) }
                }
            } else {
                viewModel.loginStatus.j(Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null))
            }
        } else {
            viewModel.loginStatus.j(Status.Error(co.nordevik.mikoshi.R.string.response_body_invalid, null))
        }
    }
}
