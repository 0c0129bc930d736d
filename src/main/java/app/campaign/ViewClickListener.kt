/*
 * Sends clicks from many screens through one View.OnClickListener. The integer action picks the
 * behaviour, and two untyped slots, target and payload, carry the objects that behaviour needs.
 * Each branch casts the slots to the types it expects, so a caller must pair the action number
 * with matching objects; a mismatch throws ClassCastException only when the view is clicked.
 * Navigation branches move only while the fragment is at least STARTED and hosted by MainActivity.
 * Form branches read bound text fields at click time and start view-model work, and several
 * branches also log analytics events.
 */
package app.campaign

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger as EventLogger
import com.google.android.material.snackbar.Snackbar
import app.databinding.AccountRegistrationBinding
import app.databinding.CampaignDetailsBinding
import app.databinding.CampaignBinding
import app.databinding.LoginBinding
import app.databinding.VerifyEmailBinding
import app.databinding.FragmentChangeContactMailAddressPasscodeBinding
import app.databinding.ProfileEditingBinding
import app.listener.AccountSelectionListener
import app.ui.DialogButtonClickListener
import app.ui.CampaignMenuClickHandler
import app.ui.MenuTipsFragment
import app.ui.ConstantReadClickListener
import app.ui.EnqueteListFragmentHolder
import app.ui.FragmentHolder
import app.ui.SelectProviderDirections
import app.ui.ActionEnqueteListFragmentToEnqueteDetailFragment
import app.ui.LinkMailAddressToSelectProviderDirections
import app.ui.OrderHistoryListToDetailsAction
import app.ui.EMailCommunicationToWebViewDirections
import app.verification.SmsVerificationBinding
import co.nordevik.mikoshi.databinding.FragmentSmsLinkageBinding
import app.viewmodel.LoginJob
import app.viewmodel.PasscodeVerifyJob
import app.viewmodel.SendSmsAuthcode
import app.viewmodel.VerifyPasscodeRequest
import app.viewmodel.signIn
import kotlinx.coroutines.launch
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
    /**
     * Runs on every click. Nothing is cached between clicks, so text fields and flags are read
     * fresh each time.
     */
    override fun onClick(view: View) {
        // The action is fixed at construction. Values 0 to 18 have their own branch, and every
        // other value, including negatives, falls to the else branch.
        when (action) {
            0 -> {
                val adapter = target as SelectionAdapter
                val account = payload as Account
                // A null callback makes the click do nothing. A non-null callback of another type
                // makes the cast throw.
                val listener = adapter.callback as AccountSelectionListener?
                if (listener != null) {
                    listener.onAccountSelected(account)
                }
            }
            1 -> {
                val delegate = target as HomeListAdapter
                val enquete = payload as Enquete
                // With no handler attached, the tap is ignored.
                val handler = delegate.handler as EnqueteListFragmentHolder?
                if (handler != null) {
                    val fragment = handler.fragment
                    // Navigating from a stopped fragment, or from one outside MainActivity, is
                    // skipped. This keeps the NavController from being used while the screen is
                    // going away.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                        val directions = ActionEnqueteListFragmentToEnqueteDetailFragment(enquete.id)
                        // NavController.navigate throws IllegalArgumentException when the current
                        // destination has no such action, for example after an earlier tap already
                        // left the list. The error is printed and the click is dropped.
                        try {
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
                val fragmentHost: FragmentHolder? = listAdapterDelegate.fragmentHost
                if (fragmentHost != null) {
                    // This cast runs only when a host is attached. An OrderHistory that is not a
                    // PurchaseLogV2 then throws.
                    val purchaseLog = orderHistory as PurchaseLogV2
                    val fragment = fragmentHost.fragment
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
                        val directions = OrderHistoryListToDetailsAction(purchaseLog)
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
                // Flips the expanded flag on the shared item object, so the state survives
                // rebinding. For example, false becomes true on the first tap and false again on
                // the second.
                purchaseLog.isItemsOpen = !purchaseLog.isItemsOpen
                (viewHolder as PurchaseLogHolder).bindLog(purchaseLog)
            }
            4 -> {
                val fragment = target as AccountRegistrationFragment
                val binding = payload as AccountRegistrationBinding
                val viewModel = fragment.viewModel
                // All four fields are read at click time and passed unchanged, including empty
                // strings; any checking is left to signIn.
                val emailAddress = binding.editTextUserId.text.toString()
                val pass = binding.editTextPassword.text.toString()
                val upass = binding.editTextPasswordConfirm.text.toString()
                val referralCode = binding.editTextReferralCode.text.toString()
                // The launch is in viewModelScope, so the sign-in keeps running if the fragment's
                // view is destroyed.
                viewModel.viewModelScope.launch { viewModel.signIn(emailAddress, pass, upass, referralCode) }

                val viewModel2: AndroidViewModel = fragment.viewModel
                val referralCode2 = fragment.referralCode
                // is_referral comes from the fragment's referralCode, not from the typed referral
                // field. An empty code gives "false" and any non-empty code gives "true".
                EventLogger.logEvent(viewModel2.getApplication<Application>(), "click", mapOf("action_name" to "registration", "current_view" to "account_registration", "is_referral" to (referralCode2.length > 0).toString()))
                // Both events are logged as soon as the sign-in is launched, not after it
                // completes, so they fire whatever the outcome.
                EventLogger.logEvent(viewModel2.getApplication<Application>(), "registration", mapOf("current_view" to "account_registration", "is_referral" to (referralCode2.length > 0).toString()))
            }
            5 -> {
                val campaignDetailsFragment = target as CampaignDetailsFragment
                val binding2 = payload as CampaignDetailsBinding
                // The dialog is shown only while the fragment is STARTED inside MainActivity, so
                // no dialog is built from a stopped screen.
                if (campaignDetailsFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && campaignDetailsFragment.activity is MainActivity) {
                    // setCancelable(false) blocks back and outside-touch dismissal, so the user
                    // must pick one of the two buttons. The positive button hands the binding and
                    // fragment on through DialogButtonClickListener action 0.
                    AlertDialog.Builder(campaignDetailsFragment.requireContext()).setTitle("サイトに移動します").setMessage("商品の購入・予約後、しばらくするとポイントを獲得します").setPositiveButton("移動", DialogButtonClickListener(0, binding2, campaignDetailsFragment)).setNegativeButton("キャンセル", ConstantReadClickListener(10)).setCancelable(false).show()
                }
            }
            6 -> {
                val campaignFragment = target as CampaignFragment
                val confirmDialogBinding = payload as CampaignBinding
                val localStore = campaignFragment.viewModel.storage
                // The flag is saved before the views change, so the stored state is set even if
                // the layout is rebuilt.
                localStore.putBoolean(localStore.campaignNoticeKey, true)
                // Shows the list and hides the upper-limit layout. These two visibilities are
                // swapped together so only one panel shows.
                confirmDialogBinding.listContainer.visibility = View.VISIBLE
                confirmDialogBinding.upperLimitLayout.visibility = View.GONE
            }
            7 -> {
                val changeContactMailAddressPasscodeFragment = target as ChangeContactMailAddressPasscodeFragment
                val binding = payload as FragmentChangeContactMailAddressPasscodeBinding
                val viewModel3 = changeContactMailAddressPasscodeFragment.viewModel
                // The code is taken as typed, with no trimming or length check here, and verified
                // inside viewModelScope.
                val passcode = (binding.editTextVerificationCode as EditText).text.toString()
                viewModel3.viewModelScope.launch { PasscodeVerifyJob(viewModel3, passcode).run() }
            }
            8 -> {
                val eMailCommunicationFragment = target as EMailCommunicationFragment
                val provider = payload as Provider
                // Only the navigation is guarded. The analytics below run even when the screen is
                // not STARTED.
                if (eMailCommunicationFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && eMailCommunicationFragment.activity is MainActivity) {
                    // The destination is a fixed support page; the chosen provider does not change
                    // it.
                    val directions = EMailCommunicationToWebViewDirections("https://app.example/support/receive/")
                    try {
                        NavHostFragment.findNavController(eMailCommunicationFragment).navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
                val viewModel4: AndroidViewModel = eMailCommunicationFragment.viewModel
                // The provider name goes into both events as typed.
                val str = provider.name
                EventLogger.logEvent(viewModel4.getApplication<Application>(), "click", mapOf("action_name" to "email_support", "current_view" to "email_linkage", "provider" to str))
                EventLogger.logEvent(viewModel4.getApplication<Application>(), "email_support", mapOf("current_view" to "email_linkage", "provider" to str))
            }
            9 -> {
                val linkCalTodoFragment = target as LinkCalTodoFragment
                // The nullable cast lets a null payload through, and that null is passed on to the
                // directions as is.
                val calendarProviders = payload as CalendarProviders?
                if (linkCalTodoFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && linkCalTodoFragment.activity is MainActivity) {
                    val directions = SelectProviderDirections(calendarProviders)
                    try {
                        NavHostFragment.findNavController(linkCalTodoFragment).navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            10 -> {
                val linkMailAddressFragment = target as LinkMailAddressFragment
                // Unlike action 9, this payload cast is non-null, so a null Providers throws here.
                val providers = payload as Providers
                if (linkMailAddressFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && linkMailAddressFragment.activity is MainActivity) {
                    val directions = LinkMailAddressToSelectProviderDirections(providers)
                    try {
                        NavHostFragment.findNavController(linkMailAddressFragment).navigate(directions)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            11 -> {
                // The slots are reversed here: target holds the binding and payload holds the
                // fragment.
                val binding = target as LoginBinding
                val loginFragment = payload as LoginFragment
                val loginId = (binding.loginIdInput as TextInputEditText).text.toString()
                val password = (binding.passwordInput as TextInputEditText).text.toString()
                val viewModel4 = loginFragment.viewModel
                // LoginJob is invoked as a function object inside viewModelScope with the raw
                // login id and password.
                viewModel4.viewModelScope.launch { LoginJob(viewModel4, loginId, password)() }
            }
            12 -> {
                val loginVerificationFragment = target as LoginVerificationFragment
                val binding = payload as VerifyEmailBinding
                val viewModel5 = loginVerificationFragment.viewModel
                val passcode = binding.codeInput.text.toString()
                // The passcode request runs in viewModelScope, so leaving the screen does not
                // cancel it.
                viewModel5.viewModelScope.launch { VerifyPasscodeRequest(passcode, viewModel5).execute() }
            }
            13 -> {
                val menuDialog = target as MenuTipsFragment
                val campaignTopMenu = payload as CampaignTopMenu?
                menuDialog.dismiss()
                val listener = menuDialog.listener
                // The listener must be a CampaignFragment. A null or other-typed listener makes
                // this cast throw, even when the menu is null.
                val menuAction = CampaignMenuClickHandler(listener as CampaignFragment, 0)
                // A null menu item skips the handler, so the tap only closes the dialog.
                if (campaignTopMenu != null) {
                    menuAction.invoke(campaignTopMenu)
                }
            }
            14 -> {
                val profileEditingFragment = target as ProfileEditingFragment
                val binding = payload as ProfileEditingBinding
                val viewModel6 = profileEditingFragment.viewModel
                val prefectureText = binding.prefecture
                // The fragment's two numeric fields and the current gender and prefecture texts
                // are passed straight to the view model.
                viewModel6.launchRewAsync(profileEditingFragment.flipIntervalMs, profileEditingFragment.flipRepeatCount, binding.gender.text.toString(), prefectureText.text.toString())

                val viewModel7: AndroidViewModel = profileEditingFragment.viewModel
                val prefecture = prefectureText.text.toString()
                // Joins the two numbers into one label. For example, 1990 and 4 give "1990年4月".
                val b = "${profileEditingFragment.flipIntervalMs}年${profileEditingFragment.flipRepeatCount}月"
                val obj = binding.gender.text.toString()
                EventLogger.logEvent(viewModel7.getApplication<Application>(), "click", mapOf("action_name" to "complete", "current_view" to "profile", "prefecture" to prefecture, "birthday" to b, "gender" to obj))
                // Both events repeat the same prefecture, label and gender values read on this
                // click.
                EventLogger.logEvent(viewModel7.getApplication<Application>(), "complete", mapOf("current_view" to "profile", "prefecture" to prefecture, "birthday" to b, "gender" to obj))
            }
            15 -> {
                val smsLinkageFragment = target as SmsLinkageFragment
                val binding = payload as FragmentSmsLinkageBinding
                // The view model is taken from the fragment's viewModel holder through value.
                val viewModel = smsLinkageFragment.viewModel.value
                val phoneNumber = (binding.editTextPhoneNumber as EditText).text.toString()
                // The phone number is sent as typed, with no formatting here, inside
                // viewModelScope.
                viewModel.viewModelScope.launch { SendSmsAuthcode(viewModel, phoneNumber)() }
            }
            16 -> {
                val smsVerificationFragment = target as SmsVerificationFragment
                val binding = payload as SmsVerificationBinding
                val viewModel = smsVerificationFragment.viewModel.value
                // The phone number comes from this second holder, not from an input field on this
                // screen.
                val args = smsVerificationFragment.verificationViewModel.value
                val authcode = (binding.editTextVerificationCode as EditText).text.toString()
                // Unlike the other form branches, this call is made directly rather than launched
                // in viewModelScope here.
                viewModel.smsVerify(args.phoneNumber, authcode)
            }
            17 -> {
                val bar = target as Snackbar
                // target must be the Snackbar and payload the caller's listener; the clicked view
                // is passed on unchanged.
                val onClickListener = payload as View.OnClickListener
                // The caller's listener runs before the bar is dismissed (the library's own
                // dispatchDismiss(DISMISS_EVENT_ACTION) is protected; dismiss() is the public way).
                onClickListener.onClick(view)
                bar.dismiss()
            }
            18 -> {
                // Passes target, payload and the clicked view to L7.a; both casts throw if the
                // slots hold other types.
                L7.a(target as L7, payload as l7_2, view)
            }
            else -> {
                // Every unmatched action lands here, so any stray action value needs an e_2 target
                // and a String payload, or the casts throw.
                val renderer = target as e_2
                val str = payload as String
                // The payload string is handed on as is, with no checks in this branch.
                renderer.b.a(str)
            }
        }
    }
}
