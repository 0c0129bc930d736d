package app.campaign

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventLogger
import app.bar.MessageBar
import app.bar.TransientBar
import app.databinding.AccountRegistrationBinding
import app.databinding.CampaignDetailsBinding
import app.databinding.ConfirmDialogBinding
import app.databinding.LoginBinding
import app.databinding.LoginVerificationBinding
import app.databinding.PasscodeBinding
import app.databinding.ProfileEditingBinding
import app.listener.AccountSelectionListener
import app.ui.AccountSelectionHandler
import app.ui.CampaignDialogListener
import app.ui.CampaignMenuAction
import app.ui.CampaignMenuDialog
import app.ui.DialogButtonListener
import app.ui.EnqueteListHandler
import app.ui.OrderHistoryListHandler
import app.ui.ShowCalendarProviders
import app.ui.ShowEnqueteDetail
import app.ui.ShowMailProviders
import app.ui.ShowOrderDetail
import app.ui.ShowSupportPage
import app.verification.SmsVerificationBinding
import app.work.SmsLinkageBinding
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import co.nordevik.mikoshi.model.data.Enquete
import co.nordevik.mikoshi.model.data.OrderHistory
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.model.data.Providers
import co.nordevik.mikoshi.model.data.PurchaseLogV2
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AccountRegistrationFragment
import co.nordevik.mikoshi.view.fragment.CampaignDetailsFragment
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressPasscodeFragment
import co.nordevik.mikoshi.view.fragment.EMailCommunicationFragment
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import co.nordevik.mikoshi.view.fragment.LoginFragment
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment
import co.nordevik.mikoshi.view.fragment.ProfileEditingFragment
import co.nordevik.mikoshi.view.fragment.SmsLinkageFragment
import co.nordevik.mikoshi.view.fragment.SmsVerificationFragment
import com.google.android.material.textfield.TextInputEditText
import com.inmobi.media.L7
import com.inmobi.media.l7_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2

// Shared click listener; action selects which handler runs for target and payload.
class ViewClickListener(
    val action: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts target and payload without checks, so a listener built with the wrong
        // pair for its action throws ClassCastException on click, not at construction.
        when (action) {
            0 -> {
                val adapter = target as SelectionAdapter
                val account = payload as Account
                // A null callback makes the click a no-op. A non-null callback must also be an
                // AccountSelectionHandler, or the cast throws.
                val listener = adapter.callback as AccountSelectionListener?
                if (listener != null) {
                    (listener as AccountSelectionHandler).onAccountSelected(account)
                }
            }
            1 -> {
                val delegate = target as HomeListAdapter
                val enquete = payload as Enquete
                val handler = delegate.handler as EnqueteListHandler?
                if (handler != null) {
                    val fragment = handler.fragment
                    // Navigation runs only while the fragment is at least STARTED and hosted by
                    // MainActivity. Otherwise the click is dropped.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                        val directions = ShowEnqueteDetail(enquete.id)
                        try {
                            // navigate throws IllegalArgumentException when the current
                            // destination has no such action, for example after a fast double tap
                            // has already moved on. It is printed and ignored.
                            NavHostFragment.findNavController(fragment).navigate(directions)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            2 -> {
                val listAdapterDelegate = target as OrderHistoryAdapter
                val orderHistory = payload as OrderHistory
                val fragmentHost: OrderHistoryListHandler? = listAdapterDelegate.fragmentHost
                if (fragmentHost != null) {
                    // Only PurchaseLogV2 entries can open a detail. Any other OrderHistory type
                    // throws here.
                    val purchaseLog = orderHistory as PurchaseLogV2
                    val fragment = fragmentHost.fragment
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                        val directions = ShowOrderDetail(purchaseLog)
                        try {
                            NavHostFragment.findNavController(fragment).navigate(directions)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            3 -> {
                val orderHistory = target as OrderHistory
                val viewHolder = payload as RecyclerView.ViewHolder
                val purchaseLog = orderHistory as PurchaseLogV2
                // Flips the expanded flag, then rebinds the same holder so the row redraws in its
                // new state.
                purchaseLog.isItemsOpen = !purchaseLog.isItemsOpen
                (viewHolder as PurchaseLogHolder).bindLog(purchaseLog)
            }
            4 -> {
                val fragment = target as AccountRegistrationFragment
                val binding = payload as AccountRegistrationBinding
                val viewModel = fragment.viewModel
                val emailAddress = binding.loginIdInput.text.toString()
                val pass = binding.passwordInput.text.toString()
                val upass = binding.passwordConfirmInput.text.toString()
                val referralCode = binding.referralCodeInput.text.toString()
                // Registration is requested before the events are logged.
                viewModel.accountRegister(emailAddress, pass, upass, referralCode)

                val viewModel2: AndroidViewModel = fragment.viewModel
                val referralCode2 = fragment.referralCode
                // is_referral comes from fragment.referralCode, not from the typed referral field,
                // so the two can differ. An empty code logs "false".
                EventLogger.logEvent(viewModel2.getApplication<Application>(), "click", mapOf("action_name" to "registration", "current_view" to "account_registration", "is_referral" to (referralCode2.length > 0).toString()))
                EventLogger.logEvent(viewModel2.getApplication<Application>(), "registration", mapOf("current_view" to "account_registration", "is_referral" to (referralCode2.length > 0).toString()))
            }
            5 -> {
                val campaignDetailsFragment = target as CampaignDetailsFragment
                val binding2 = payload as CampaignDetailsBinding
                if (campaignDetailsFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && campaignDetailsFragment.activity is MainActivity) {
                    // Not cancelable, so only the two buttons can close this dialog.
                    AlertDialog.Builder(campaignDetailsFragment.requireContext()).setTitle("サイトに移動します").setMessage("商品の購入・予約後、しばらくするとポイントを獲得します").setPositiveButton("移動", CampaignDialogListener(0, binding2, campaignDetailsFragment)).setNegativeButton("キャンセル", DialogButtonListener(10)).setCancelable(false).show()
                }
            }
            6 -> {
                val campaignFragment = target as CampaignFragment
                val confirmDialogBinding = payload as ConfirmDialogBinding
                val localStore = campaignFragment.viewModel.localStore
                // Records the notice as seen, then swaps the notice panel for the content.
                localStore.putBoolean(localStore.campaignNoticeKey, true)
                confirmDialogBinding.contentLayout.visibility = View.VISIBLE
                confirmDialogBinding.noticeLayout.visibility = View.GONE
            }
            7 -> {
                val changeContactMailAddressPasscodeFragment = target as ChangeContactMailAddressPasscodeFragment
                val binding = payload as PasscodeBinding
                val viewModel3 = changeContactMailAddressPasscodeFragment.viewModel
                viewModel3.passcodeVerify((binding.passcodeInput as EditText).text.toString())
            }
            8 -> {
                val eMailCommunicationFragment = target as EMailCommunicationFragment
                val provider = payload as Provider
                if (eMailCommunicationFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && eMailCommunicationFragment.activity is MainActivity) {
                    val directions = ShowSupportPage("https://app.example/support/receive/")
                    try {
                        NavHostFragment.findNavController(eMailCommunicationFragment).navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
                // These events are logged even when the lifecycle check above skipped navigation.
                val viewModel4: AndroidViewModel = eMailCommunicationFragment.viewModel
                val str = provider.name
                EventLogger.logEvent(viewModel4.getApplication<Application>(), "click", mapOf("action_name" to "email_support", "current_view" to "email_linkage", "provider" to str))
                EventLogger.logEvent(viewModel4.getApplication<Application>(), "email_support", mapOf("current_view" to "email_linkage", "provider" to str))
            }
            9 -> {
                val linkCalTodoFragment = target as LinkCalTodoFragment
                // The payload may be null and is handed to the directions unchanged.
                val calendarProviders = payload as CalendarProviders?
                if (linkCalTodoFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && linkCalTodoFragment.activity is MainActivity) {
                    val directions = ShowCalendarProviders(calendarProviders)
                    NavHostFragment.findNavController(linkCalTodoFragment).navigate(directions)
                }
            }
            10 -> {
                val linkMailAddressFragment = target as LinkMailAddressFragment
                val providers = payload as Providers
                if (linkMailAddressFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && linkMailAddressFragment.activity is MainActivity) {
                    val directions = ShowMailProviders(providers)
                    try {
                        NavHostFragment.findNavController(linkMailAddressFragment).navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            11 -> {
                val binding = target as LoginBinding
                val loginFragment = payload as LoginFragment
                val loginId = (binding.loginIdInput as TextInputEditText).text.toString()
                val password = (binding.passwordInput as TextInputEditText).text.toString()
                val viewModel4 = loginFragment.viewModel
                viewModel4.loginRewAsync(loginId, password)
            }
            12 -> {
                val loginVerificationFragment = target as LoginVerificationFragment
                val binding = payload as LoginVerificationBinding
                val viewModel5 = loginVerificationFragment.viewModel
                viewModel5.loginWithEmail(binding.passcodeInput.text.toString())
            }
            13 -> {
                val menuDialog = target as CampaignMenuDialog
                val campaignTopMenu = payload as CampaignTopMenu?
                menuDialog.close()
                val listener = menuDialog.onItemClickListener
                // The dialog's item listener must be a CampaignFragment, or this cast throws.
                val menuAction = CampaignMenuAction(listener as CampaignFragment, 0)
                if (campaignTopMenu != null) {
                    menuAction.invoke(campaignTopMenu)
                }
            }
            14 -> {
                val profileEditingFragment = target as ProfileEditingFragment
                val binding = payload as ProfileEditingBinding
                val viewModel6 = profileEditingFragment.viewModel
                val prefectureText = binding.prefectureText
                // flipIntervalMs and flipRepeatCount are passed positionally ahead of gender and
                // prefecture. Keep this order in step with launchRewAsync.
                viewModel6.launchRewAsync(profileEditingFragment.flipIntervalMs, profileEditingFragment.flipRepeatCount, binding.genderText.text.toString(), prefectureText.text.toString())

                val viewModel7: AndroidViewModel = profileEditingFragment.viewModel
                val prefecture = prefectureText.text.toString()
                // Joins the two values with 年 and 月. For example, 1990 and 4 give "1990年4月".
                val b = "${profileEditingFragment.flipIntervalMs}年${profileEditingFragment.flipRepeatCount}月"
                val obj = binding.genderText.text.toString()
                EventLogger.logEvent(viewModel7.getApplication<Application>(), "click", mapOf("action_name" to "complete", "current_view" to "profile", "prefecture" to prefecture, "birthday" to b, "gender" to obj))
                EventLogger.logEvent(viewModel7.getApplication<Application>(), "complete", mapOf("current_view" to "profile", "prefecture" to prefecture, "birthday" to b, "gender" to obj))
            }
            15 -> {
                val smsLinkageFragment = target as SmsLinkageFragment
                val binding = payload as SmsLinkageBinding
                val viewModel = smsLinkageFragment.viewModel
                viewModel.getSmsVerification((binding.phoneNumberInput as EditText).text.toString())
            }
            16 -> {
                val smsVerificationFragment = target as SmsVerificationFragment
                val binding = payload as SmsVerificationBinding
                val viewModel = smsVerificationFragment.viewModel
                val args = smsVerificationFragment.args
                val authcode = (binding.authcodeInput as EditText).text.toString()
                // The phone number comes from the navigation args, not from an input on this
                // screen.
                viewModel.smsVerify(args.phoneNumber, authcode)
            }
            17 -> {
                val bar: TransientBar = target as MessageBar
                val onClickListener = payload as View.OnClickListener
                // The caller's listener runs before the bar is dismissed with code 1.
                onClickListener.onClick(view)
                bar.dispatchDismiss(1)
            }
            18 -> {
                L7.a(target as L7, payload as l7_2, view)
            }
            else -> {
                // Every action outside 0 to 18 lands here, so target must be e_2 and payload a
                // String.
                val renderer = target as e_2
                val str = payload as String
                renderer.b.a(str)
            }
        }
    }
}
