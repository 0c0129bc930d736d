/*
 * Routes account and campaign selection callbacks to one of several fragments, chosen by
 * caseIndex. Each branch casts fragment with as, so caseIndex must match the fragment's real type
 * or a ClassCastException is thrown. Campaign navigation runs only while the fragment is at least
 * STARTED and hosted by MainActivity.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.listener.AccountActionListener
import app.listener.AccountPresenter
import app.listener.AccountSelectionListener
import app.listener.CampaignActionListener
import androidx.lifecycle.viewModelScope
import app.viewmodel.AmazonUrlLoadJob
import kotlinx.coroutines.launch
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.Campaign
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonSelectAccountFragment
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.CampaignListFragment
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressSelectFragment
import co.nordevik.mikoshi.view.fragment.ScheduleFragment

class FragmentCallbacks(
    val fragment: Fragment,
    val caseIndex: Int
) : AccountSelectionListener, CampaignActionListener, AccountActionListener, AccountPresenter {

    // アカウント選択時の処理
    override fun onAccountSelected(account: Account) {
        when (caseIndex) {
            0 -> { // AmazonSelectAccountFragmentの実装
                val amazonFragment = fragment as AmazonSelectAccountFragment
                amazonFragment.account = account
                val viewModel = amazonFragment.viewModel
                // account.id must be non-null, because !! throws NullPointerException otherwise.
                val id = account.id!!
                // The load job runs in viewModelScope, so it is tied to the view model's life
                // rather than to the fragment's view.
                viewModel.viewModelScope.launch { AmazonUrlLoadJob(viewModel, id)() }
            }
            else -> { // ChangeContactMailAddressSelectFragmentの実装
                // Puts the account uid into the confirmation text. String.format prints a null uid
                // as "null".
                val message = java.lang.String.format("連絡用メールアドレスを %s に変更しますか？", *arrayOf<Any?>(account.uid))
                val changeContactMailAddressSelectFragment = fragment as ChangeContactMailAddressSelectFragment
                val alertDialogBuilder = AlertDialog.Builder(changeContactMailAddressSelectFragment.requireContext())
                alertDialogBuilder.setMessage(message)
                alertDialogBuilder.setPositiveButton(changeContactMailAddressSelectFragment.requireContext().getString(R.string.app_ok),
                    AccountDialogClickListener(1, account, changeContactMailAddressSelectFragment))
                alertDialogBuilder.setNegativeButton(changeContactMailAddressSelectFragment.requireContext().getString(R.string.app_cancel),
                    ConstantReadClickListener(22))
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.show()
            }
        }
    }

    // キャンペーン選択時の処理
    override fun onCampaignSelected(campaign: Campaign) {
        when (caseIndex) {
            0 -> {
                // キャンペーン画面からの詳細遷移
                val campaignFragment = fragment as CampaignFragment
                // The STARTED check keeps navigation from running while the fragment is stopped or
                // being torn down. The MainActivity check skips navigation under any other host.
                if (campaignFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && campaignFragment.activity is MainActivity) {
                    val navigationAction = CampaignListToDetailsDirections(campaign)
                    try {
                        // navigate throws IllegalArgumentException when the action is unknown from
                        // the current destination. The exception is printed and swallowed here, so
                        // the tap has no effect.
                        NavigationHelper.findNavController(campaignFragment).navigate(navigationAction)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                // キャンペーン一覧画面からの詳細遷移
                val campaignFragment = fragment as CampaignListFragment
                if (campaignFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && campaignFragment.activity is MainActivity) {
                    // Uses the same checks and catch as case 0, with
                    // CampaignListToDetailsDirections2 as the action.
                    val navigationAction = CampaignListToDetailsDirections2(campaign)
                    try {
                        NavigationHelper.findNavController(campaignFragment).navigate(navigationAction)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // スケジュール画面からの詳細遷移
                val scheduleFragment = fragment as ScheduleFragment
                if (scheduleFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && scheduleFragment.activity is MainActivity) {
                    // No try/catch surrounds this navigate, so an IllegalArgumentException from it
                    // propagates to the caller.
                    NavigationHelper.findNavController(scheduleFragment).navigate(ScheduleToCampaignDetailsDirections(campaign))
                }
            }
        }
    }
}
