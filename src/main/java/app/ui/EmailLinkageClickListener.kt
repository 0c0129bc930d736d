/*
 * Handles a click on the e-mail linkage screen. It reads the typed address, extracts its domain
 * with a regex, logs two analytics events, and starts a login step only when that domain is in the
 * fragment's validDomains. The constructor's action picks the step: 0 submits the address, and any
 * other value submits the address together with the typed verification code. Both steps run in the
 * view model's scope, so the work continues after the click returns. An unlisted domain shows the
 * fragment's invalid-domain dialog instead.
 */
package app.ui

import android.app.Application
import android.view.View
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.databinding.EMailCommunicationBinding
import app.viewmodel.PasscodeLoginCoroutine
import app.viewmodel.SubmitPassCodeJob
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.view.fragment.EMailCommunicationFragment
import kotlinx.coroutines.launch
import kotlin.text.Regex

/**
 * Only action 0 takes the send branch; every other value, not just 1, takes the verify branch.
 */
class EmailLinkageClickListener(
    val binding: EMailCommunicationBinding,
    val fragment: EMailCommunicationFragment,
    val provider: Provider,
    val action: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                val mail: String = binding.editTextEmail.text.toString()

                // ドメインを抽出
                val REGEX = "[A-Za-z0-9._%+-]+@([A-Za-z0-9.-]+\\.[A-Za-z]{2,})"
                val existAddress = Regex(REGEX)
                // find scans for the first match anywhere in the text, so an address surrounded by
                // other characters still yields a domain.
                val result: MatchResult? = existAddress.find(mail)
                // With no match the domain becomes "unknown". That value is logged and then
                // checked against validDomains like any real domain.
                val domain = result?.groupValues?.getOrNull(1) ?: "unknown"

                val viewModel = fragment.viewModel
                val providerName = provider.name
                AnalyticsLogger.logEvent(viewModel.getApplication<Application>(), "click", mapOf(
                    Pair("action_name", "send_email"),
                    Pair("current_view", "email_linkage"),
                    Pair("provider", providerName),
                    Pair("domain", domain)
                ))

                AnalyticsLogger.logEvent(viewModel.getApplication<Application>(), "send_email", mapOf(
                    Pair("current_view", "email_linkage"),
                    Pair("provider", providerName),
                    Pair("domain", domain)
                ))

                // The domain check runs after both events are logged, so rejected attempts are
                // recorded too.
                if (fragment.validDomains.contains(domain)) {
                    val loginViewModel = fragment.viewModel
                    val uid = binding.editTextEmail.text.toString()
                    // The whole field text, read again here, is passed as uid rather than the
                    // regex match.
                    loginViewModel.viewModelScope.launch { SubmitPassCodeJob(loginViewModel, uid)() }
                } else {
                    fragment.showInvalidDomainDialog()
                }
            }
            else -> {
                val mail: String = binding.editTextEmail.text.toString()

                // ドメインを抽出
                val REGEX = "[A-Za-z0-9._%+-]+@([A-Za-z0-9.-]+\\.[A-Za-z]{2,})"
                val existAddress = Regex(REGEX)
                val result: MatchResult? = existAddress.find(mail)
                val domain = result?.groupValues?.getOrNull(1) ?: "unknown"

                val viewModel = fragment.viewModel
                val providerName = provider.name
                AnalyticsLogger.logEvent(viewModel.getApplication<Application>(), "click", mapOf(
                    Pair("action_name", "verify"),
                    Pair("current_view", "email_linkage"),
                    Pair("provider", providerName),
                    Pair("domain", domain)
                ))

                AnalyticsLogger.logEvent(viewModel.getApplication<Application>(), "verify", mapOf(
                    Pair("current_view", "email_linkage"),
                    Pair("provider", providerName),
                    Pair("domain", domain)
                ))

                if (fragment.validDomains.contains(domain)) {
                    val loginViewModel = fragment.viewModel
                    val uid = binding.editTextEmail.text.toString()
                    val passcode = binding.editTextVerificationCode.text.toString()
                    // The redirect URL comes from a string resource and is passed to the passcode
                    // login along with the uid and code.
                    val redirectUrl = fragment.getString(R.string.app_url_auth_mail)
                    loginViewModel.viewModelScope.launch {
                        PasscodeLoginCoroutine(loginViewModel, uid, passcode, redirectUrl)()
                    }
                } else {
                    fragment.showInvalidDomainDialog()
                }
            }
        }
    }


}
