/*
 * Runs one of seven actions when a dialog button is clicked, chosen by the kind passed at
 * construction. Owner and target are cast to the types that kind expects, so a mismatch throws
 * ClassCastException. Kinds 0, 2, 3 and 5 launch work in a view model's scope, where it outlives
 * the dialog but is cancelled when the view model is cleared. Kind 1, kind 4 and the fallback
 * navigate with the fragment's NavController. The which argument is ignored, so every button wired
 * to this listener does the same thing.
 */
package app.ui

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.databinding.CampaignDetailsBinding
import androidx.lifecycle.viewModelScope
import app.viewmodel.accountDeleteCoroutine
import app.viewmodel.CalendarAccountSyncer
import app.viewmodel.loadCampaignLog
import app.viewmodel.PointHistoryPageFetch
import kotlinx.coroutines.launch
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.CalendarAccount
import co.nordevik.mikoshi.model.data.PointHistory
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignDetailsFragment
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressSelectFragment
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment

internal class DialogButtonClickListener(
    private val kind: Int,
    private val owner: Any?,
    private val target: Any?
) : DialogInterface.OnClickListener {



    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // Does nothing when the binding holds no campaign; otherwise loadCampaignLog gets
                // that campaign's id.
                val campaign = (owner as CampaignDetailsBinding).campaign
                if (campaign != null) {
                    val viewModel = (target as CampaignDetailsFragment)
                            .detailsViewModel
                            .value
                    viewModel.viewModelScope.launch { loadCampaignLog(viewModel, campaign.id) }
                }
            }
            1 -> {
                val account = owner as Account
                val fragment = target as ChangeContactMailAddressSelectFragment
                // The selected account becomes the argument of the navigation to the passcode
                // step.
                val directions = ChangeContactSelectToPasscodeDirections(account)
                NavigationHelper.findNavController(fragment)
                        .navigate(directions)
            }
            2 -> {
                val fragment = owner as LinkCalTodoFragment
                val account = target as CalendarAccount
                val viewModel = fragment.viewModel
                // A new CalendarAccountSyncer is built for the chosen account and invoked at once
                // inside the coroutine.
                viewModel.viewModelScope.launch { CalendarAccountSyncer(viewModel, account)() }
            }
            3 -> {
                val fragment = owner as LinkMailAddressFragment
                val account = target as Account
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.accountDeleteCoroutine(account) }
            }
            4 -> {
                val fragment = owner as LoginVerificationFragment
                val directions = target as NavDirections
                // Navigates only while the fragment is at least STARTED and hosted by
                // MainActivity. A click that arrives after the screen stops does nothing.
                if (fragment
                                .lifecycle
                                .currentState
                                .isAtLeast(Lifecycle.State.STARTED)
                ) {
                    if (fragment.activity is MainActivity) {
                        NavigationHelper.findNavController(fragment)
                                .navigate(directions)
                    }
                }
            }
            5 -> {
                val fragment = owner as PointPassBookFragment
                val history = target as PointHistory
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { PointHistoryPageFetch(viewModel, history.id)() }
            }
            else -> {
                val fragment = target as UrlSchemeFragment
                // Maps the owner string to a destination: "login_id_registered" goes to profile
                // editing, "register_completed" or "reauth" to settings, and anything else,
                // including null, to the walk-through.
                val directions = when (owner as String?) {
                    "login_id_registered" ->
                        ActionOnlyNavDirections(R.id.action_urlSchemeFragment_to_profileEditingFragment)
                    "register_completed", "reauth" ->
                        ActionOnlyNavDirections(R.id.action_urlSchemeFragment_to_SettingFragment)
                    else ->
                        ActionOnlyNavDirections(R.id.action_urlSchemeFragment_to_walkThroughFragment)
                }
                if (fragment.lifecycle
                                .currentState
                                .isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity
                ) {
                    // Unlike kind 4, this branch catches an IllegalArgumentException from
                    // navigate, which NavController throws when the action is unknown from the
                    // current destination. The exception is printed and swallowed instead of
                    // crashing.
                    try {
                        NavigationHelper.findNavController(fragment)
                                .navigate(directions)
                    } catch (ex: IllegalArgumentException) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }
}
