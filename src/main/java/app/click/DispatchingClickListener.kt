/*
 * Routes clicks from many screens through one listener: the integer kind fixed at construction
 * picks a branch of onClick and also decides which type target is cast to, so a mismatched pair
 * fails with ClassCastException on the first click rather than at construction. Most branches
 * reach into the target fragment, dialog or view model and then navigate, dismiss, launch a
 * coroutine on the view model's scope, or build an AlertDialog whose buttons are further
 * dispatching listeners. Guarded navigation branches share one pattern: act only while the
 * fragment is at least STARTED and hosted by MainActivity, and print any IllegalArgumentException
 * from navigate. Any kind outside 0 to 28 falls to the else branch, which expects an ExoPlayer
 * audio track adapter.
 */
package app.click

import app.campaign.PurchaseLogHolder
import app.campaign.ScheduleAdapter
import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.NumberPicker
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.GenderType
import co.nordevik.mikoshi.model.data.PrefectureType
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import co.nordevik.mikoshi.view.fragment.AuthProviderFragment
import co.nordevik.mikoshi.view.fragment.CampaignListFragment
import co.nordevik.mikoshi.view.fragment.ChangePasswordFragment
import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment
import co.nordevik.mikoshi.view.fragment.EnqueteCompleteFragment
import co.nordevik.mikoshi.view.fragment.EnqueteDetailFragment
import co.nordevik.mikoshi.view.fragment.EnqueteListFragment
import co.nordevik.mikoshi.view.fragment.ExchangeDotmoneyFragment
import co.nordevik.mikoshi.view.fragment.ExchangePointsFragment
import co.nordevik.mikoshi.view.fragment.LinkMailAddressFragment
import co.nordevik.mikoshi.view.fragment.LoginFragment
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment
import co.nordevik.mikoshi.view.fragment.OrderHistoryDetailsFragment
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import co.nordevik.mikoshi.view.fragment.ProfileFragment
import co.nordevik.mikoshi.view.fragment.ReferralFragment
import co.nordevik.mikoshi.view.fragment.ResetPasswordFragment
import co.nordevik.mikoshi.view.fragment.SmsVerificationFragment
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.chartboost.sdk.impl.e6_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.ActionEnqueteDetailFragmentToEnqueteAnswerFragment
import app.ui.AuthProviderToWebViewAction
import app.ui.BirthdayPickerClickListener
import app.ui.CampaignDialogFragment
import app.ui.FragmentDismissClickListener
import app.ui.EnqueteNextDirections
import app.ui.ExchangeDotmoneyToWebViewAction
import app.ui.ExchangePointsDialogListener
import app.ui.MrecPopupDialog
import app.ui.ProfileChoiceListener2
import app.ui.ProfileChoiceListener
import app.ui.ProfileRadioListener
import app.ui.ReferralGetPointDialogFragment
import app.viewmodel.ActionRequest
import app.viewmodel.ResetPasswordAction
import app.viewmodel.SendSmsCoroutine
import app.viewmodel.SessionViewModel
import app.viewmodel.updatePasswordCoroutine
import app.work.NavigationHelper

/**
 * Discriminated-union click dispatcher. The kind selects both the handler body and
 * the expected target type — a single consolidated View.OnClickListener class.
 */
class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Dispatches on kind alone; the clicked view v is read only by kinds 7, 20 and 26, so every
     * other kind behaves the same whichever view was clicked and even when v is null.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onClick(v: View?) {
        when (kind) {
            // Casts without any lifecycle check, unlike the navigation branches below.
            0 -> {
                val activity = target as MainActivity
                // Installs the downloaded update and restarts the app (Play's update service).
                activity.appUpdateManager.completeUpdate()
            }
            1 -> {
                val h = target as PurchaseLogHolder
                // A null owner makes the click a no-op.
                val navigator = h.owner
                if (navigator != null) {
                    val fragment = navigator.fragment
                    val activity = fragment.activity
                    val lifecycle = fragment.lifecycle
                    // isAtLeast(STARTED) admits only STARTED and RESUMED, so a click delivered
                    // while the fragment is stopping, stopped or destroyed is dropped instead of
                    // reaching the nav controller.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // The type check also rejects a null activity, which is what a detached
                        // fragment returns.
                        if (activity is MainActivity) {
                            try {
                                // navigate throws IllegalArgumentException when the action id is
                                // not reachable from the current destination, for example when a
                                // quick double tap has already moved away; the catch turns that
                                // into a printed stack trace and no navigation.
                                NavigationHelper.navController(fragment)
                                    .navigate(
                                        ActionOnlyNavDirections(
                                            R.id.action_orderHistoryList_to_amazon_explanation
                                        )
                                    )
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            2 -> {
                val h = target as ScheduleAdapter
                // Same guarded navigation as kind 1, reached through the adapter's clickListener;
                // a null listener makes the click a no-op.
                val navigator = h.clickListener
                if (navigator != null) {
                    val fragment = navigator.fragment
                    val activity = fragment.activity
                    val lifecycle = fragment.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        if (activity is MainActivity) {
                            try {
                                NavigationHelper.navController(fragment)
                                    .navigate(ActionOnlyNavDirections(R.id.action_schedule_to_link_cal_todo))
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            3 -> {
                val fragment = target as AmazonLinkageFragment
                // Acts as a toggle: a suspended linkage is resumed and the UI is switched to its
                // running state, otherwise the fragment's own showRestartState handles the click.
                if (fragment.getLinkageModel().isSuspended) {
                    // The flag is cleared before restart is called, so restart and anything it
                    // triggers already see the model as running.
                    fragment.getLinkageModel().isSuspended = false
                    fragment.getLinkageModel().restart()
                    (fragment.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                    (fragment.binding!!.actionButton as Button).text =
                        fragment.getText(R.string.amazon_alignment_suspend)
                } else {
                    fragment.showRestartState()
                }
            }
            4 -> {
                // Navigates to the web view action with a fixed help address as its argument,
                // under the same lifecycle and activity guard.
                val fragment = target as AuthProviderFragment
                val activity = fragment.activity
                val lifecycle = fragment.lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (activity is MainActivity) {
                        try {
                            NavigationHelper.navController(fragment)
                                .navigate(
                                    AuthProviderToWebViewAction(
                                        "https://help.example/support/receive/"
                                    )
                                )
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            5 -> {
                // Closes the dialog that owns this listener; no other state is touched.
                val dialog = target as CampaignDialogFragment
                dialog.dismiss()
            }
            6 -> {
                // Same guard pattern as kind 4, with a plain action id and no arguments.
                val fragment = target as CampaignListFragment
                val activity = fragment.activity
                val lifecycle = fragment.lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (activity is MainActivity) {
                        try {
                            NavigationHelper.navController(fragment)
                                .navigate(
                                    ActionOnlyNavDirections(
                                        R.id.action_campaignListFragment_to_GmoQuestionnaireExplanationFragment
                                    )
                                )
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            7 -> {
                val fragment = target as ChangePasswordFragment
                // The keyboard is hidden before the request starts; HIDE_NOT_ALWAYS leaves it up
                // only if it was shown with SHOW_FORCED.
                val inputManager = v?.context
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                val viewModel = fragment.viewModelLazy.value as SessionViewModel
                // Both passwords are read on the main thread before launch, so the coroutine works
                // with the values present at the moment of the click.
                val password = fragment.currentPassword
                val newPassword = fragment.newPassword
                viewModel.viewModelScope.launch { viewModel.updatePasswordCoroutine(password, newPassword) }
            }
            8 -> {
                // Validates the answer to the question whose order equals args.order, then either
                // moves to the next question or shows a blocking validation dialog.
                val fragment = target as EnqueteAnswerFragment
                var isValid = true
                val vm = fragment.viewModel
                val args = fragment.args
                // item_id starts as the current question's order and is reused for the next order
                // only when validation passes.
                var item_id = args.order
                val status = vm.answers

                // A null answers value leaves the list null, so validIndex stays -1 and the click
                // ends in the validation dialog.
                val value_index_hoge = status.value?.questionAndAnswer
                var validIndex = -1
                if (value_index_hoge != null) {
                    var i = 0
                    // Linear search for the first entry whose question order matches; with
                    // duplicate orders only the first is checked.
                    for (q_a in value_index_hoge) {
                        if (q_a.question.order == item_id) {
                            validIndex = i
                            break
                        } else {
                            i++
                        }
                    }
                }
                // No matching question counts as invalid.
                if (validIndex != -1) {
                    // Reads answers.value again with !!, relying on it still holding the list
                    // found by the search above.
                    val q = status.value?.questionAndAnswer!![validIndex].question
                    val q_a = status.value?.questionAndAnswer!![validIndex].answer

                    // A question and answer of different types are rejected before any per-type
                    // rule runs.
                    if (q.type == q_a.type) {
                        // is_unentered is compared with false, so null counts as unentered; for
                        // example a required question whose flag is null fails both tests and
                        // lands in the else branch as invalid.
                        if (q_a.is_unentered == false || !q.is_required) {
                            val type: Long = q.type

                            // Type 3 is a text answer: blank or null text fails only when the
                            // question is required.
                            if (type == 3L) {
                                // The answer's text (nullable), not the question's.
                                val text = q_a.text
                                if (text == null || text.isBlank()) {
                                    if (q.is_required) {
                                        isValid = false
                                    }
                                }
                            } else {
                                val checkbox_answers = q_a.choices
                                // A null choice list is counted as zero selections.
                                val size = checkbox_answers?.size ?: 0
                                // Any type other than 3, 11, 12 and 13 that reaches this point
                                // keeps isValid true.
                                if (type == 11L) {
                                    // && binds tighter than ||, so this reads lower > size || (0 <
                                    // upper && upper < size): an upper limit of 0 or less means no
                                    // maximum. With lower 1 and upper 3, four choices fail; with
                                    // upper 0, ten choices pass.
                                    isValid = if (q.choice_lower_limit > size || 0L < q.choice_upper_limit && q.choice_upper_limit < size) {
                                        false
                                    } else {
                                        isValid
                                    }
                                } else if (type == 12L) {
                                    // Same count rule as type 11, applied to type 12.
                                    isValid = if (q.choice_lower_limit > size || 0L < q.choice_upper_limit && q.choice_upper_limit < size) {
                                        false
                                    } else {
                                        isValid
                                    }
                                } else if (type == 13L) {
                                    q.numeric_lower_limit
                                    q.numeric_upper_limit
                                    // Type 13 checks a numeric range only when the two limits
                                    // differ, and a null value counts as 0; with limits 1 and 5 a
                                    // null value fails because 1 > 0.
                                    if (q.numeric_lower_limit != q.numeric_upper_limit) {
                                        val count = q_a.value
                                        isValid =
                                            if (q.numeric_lower_limit > (count ?: 0L) || q.numeric_upper_limit < (count ?: 0L)) {
                                                false
                                            } else {
                                                isValid
                                            }
                                    }
                                }
                            }
                        } else {
                            isValid = false
                        }
                    } else {
                        isValid = false
                    }
                } else {
                    isValid = false
                }

                if (isValid) {
                    // The next order is derived from args.order, not from item_id: order 4
                    // navigates with EnqueteNextDirections(5).
                    val total_count = fragment.args.order + 1L
                    item_id = total_count
                    val action = EnqueteNextDirections(item_id)
                    val navController = NavigationHelper.navController(fragment)
                    navController.navigate(action)
                } else {
                    // Shows a message taken from resources.
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    val message = fragment.getString(R.string.enquete_validation_dialog)
                    builder.setMessage(message)
                    builder.setPositiveButton("OK", null)
                    // Back and outside taps do not close the dialog; OK has a null listener, which
                    // on an AlertDialog simply dismisses it.
                    builder.setCancelable(false)
                    builder.show()
                }
            }
            9 -> {
                val fragment = target as EnqueteCompleteFragment
                // Navigates with no lifecycle or activity guard and no catch around navigate.
                NavigationHelper.navController(fragment)
                    .navigate(ActionOnlyNavDirections(R.id.action_enqueteCompleteFragment_to_campaignFragment))
            }
            10 -> {
                val fragment = target as EnqueteDetailFragment
                // Also unguarded; the generated directions object carries no arguments.
                NavigationHelper.navController(fragment).navigate(ActionEnqueteDetailFragmentToEnqueteAnswerFragment())
            }
            11 -> {
                // Same guard pattern as kind 6, starting from the enquete list.
                val fragment = target as EnqueteListFragment
                val activity = fragment.activity
                val lifecycle = fragment.lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (activity is MainActivity) {
                        try {
                            NavigationHelper.navController(fragment)
                                .navigate(
                                    ActionOnlyNavDirections(
                                        R.id.action_enqueteListFragment_to_GmoQuestionnaireExplanationFragment
                                    )
                                )
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            12 -> {
                val fragment = target as ExchangeDotmoneyFragment
                // Nothing happens until pendingText is set; the text becomes the web view action's
                // argument.
                val text = fragment.pendingText
                if (text != null) {
                    val activity = fragment.activity
                    val lifecycle = fragment.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        if (activity is MainActivity) {
                            try {
                                NavigationHelper.navController(fragment)
                                    .navigate(ExchangeDotmoneyToWebViewAction(text))
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            13 -> {
                val fragment = target as ExchangePointsFragment
                // Opens a non-cancelable confirmation; this branch does nothing else, and what
                // each button does is left to the listeners and the mode numbers passed to them.
                val builder = AlertDialog.Builder(fragment.requireContext())
                val message = fragment.getString(R.string.exchange_point_request_confirm)
                builder.setMessage(message)
                builder.setNegativeButton(
                    fragment.getString(R.string.app_cancel),
                    FragmentDismissClickListener(9),
                )
                builder.setPositiveButton(
                    fragment.getString(R.string.exchange_point_do),
                    ExchangePointsDialogListener(fragment, 0),
                )
                builder.setCancelable(false)
                builder.show()
            }
            14 -> {
                val fragment = target as LinkMailAddressFragment
                // A null account makes the click a no-op; otherwise the account is linked with the
                // mail auth URL read from string resources.
                val account = fragment.account
                if (account != null) {
                    fragment.viewModel
                        .linkAccount(
                            account,
                            fragment.getString(R.string.app_url_auth_mail),
                        )
                }
            }
            15 -> {
                // Same guard pattern, leading from login to password reset.
                val fragment = target as LoginFragment
                val activity = fragment.activity
                val lifecycle = fragment.lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (activity is MainActivity) {
                        try {
                            NavigationHelper.navController(fragment)
                                .navigate(
                                    ActionOnlyNavDirections(
                                        R.id.action_loginFragment_to_navigation_resetPassword
                                    )
                                )
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            16 -> {
                val fragment = target as LoginVerificationFragment
                val vm = fragment.viewModel
                // The code is requested inside the view model's scope, so the work is cancelled
                // along with that view model.
                vm.viewModelScope.launch { ActionRequest(vm)() }
            }
            17 -> {
                // Closes the popup dialog that owns this listener.
                val dialog = target as MrecPopupDialog
                dialog.dismiss()
            }
            18 -> {
                // Same guarded navigation as kind 1, with the action id defined for the detail
                // screen.
                val fragment = target as OrderHistoryDetailsFragment
                val activity = fragment.activity
                val lifecycle = fragment.lifecycle
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (activity is MainActivity) {
                        try {
                            NavigationHelper.navController(fragment)
                                .navigate(
                                    ActionOnlyNavDirections(
                                        R.id.action_orderHistoryDetail_to_amazon_explanation
                                    )
                                )
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            19 -> {
                val fragment = target as PointPassBookFragment
                // Asks the view model to load the point history again; no state is cleared here
                // first.
                fragment.viewModel.loadPointHistory()
            }
            20 -> {
                val fragment = target as ProfileFragment
                // binding!! requires the fragment's view to exist; after its view is destroyed
                // this throws NullPointerException.
                val b = fragment.binding!!
                // Picks the dialog by which container was clicked, comparing v with the binding's
                // views; a click from any other view matches no branch and does nothing.
                when (v) {
                    b.residenceContainer as ConstraintLayout -> {
                        // The same label array supplies the dialog items and the positive
                        // listener, so a checked index maps directly to its label.
                        val arrPref = PrefectureType.listPrefectureLabelOf().toTypedArray()
                        // setSingleChoiceItems treats -1 as no item checked.
                        val selPos = fragment.selectedIndex
                        val builder = AlertDialog.Builder(fragment.requireContext())
                            .setTitle("\u5c45\u4f4f\u5730\u3092\u9078\u629e")
                        @Suppress("UNCHECKED_CAST")
                        val items = arrPref as Array<CharSequence>
                        // Radio taps go to ProfileRadioListener in mode 1 here; the gender dialog
                        // uses mode 0.
                        val itemListener = ProfileRadioListener(fragment, 1)
                        builder.setSingleChoiceItems(items, selPos, itemListener)
                        builder.setPositiveButton(
                            "\u6c7a\u5b9a",
                            ProfileChoiceListener(fragment, arrPref, 1),
                        )
                        // selPos is captured when the dialog opens, so Cancel hands the listener
                        // the index that was selected before any radio taps.
                        builder.setNegativeButton(
                            "\u30ad\u30e3\u30f3\u30bb\u30eb",
                            // ProfileChoiceListener2 numbers its modes the other way round (0 =
                            // selectedIndex), so the prefecture index is restored with mode 0.
                            ProfileChoiceListener2(fragment, selPos, 0),
                        )
                        builder.setCancelable(false)
                        builder.create().show()
                    }
                    b.birthdayContainer as ConstraintLayout -> {
                        // Inflated with a null root because the view is handed to the dialog with
                        // setView rather than attached to a parent.
                        val dialogView = fragment.requireActivity().layoutInflater.inflate(R.layout.dialog_birthday, null)
                        if (dialogView != null) {
                            val np = dialogView.findViewById<NumberPicker>(R.id.year)
                            // The bounds are set before the value so the preset year is applied
                            // against the final range, 1911 to 2021 inclusive.
                            np.minValue = 1911
                            np.maxValue = 2021
                            // The year preset comes from defaultColor and the month preset from
                            // activeColor.
                            np.value = fragment.defaultColor

                            val np2 = dialogView.findViewById<NumberPicker>(R.id.month)
                            np2.minValue = 1
                            np2.maxValue = 12
                            np2.value = fragment.activeColor

                            val builder = AlertDialog.Builder(fragment.requireContext())
                                .setView(dialogView)
                                .setTitle("\u751f\u5e74\u6708\u3092\u9078\u629e")
                            // The pickers themselves are passed to the listener, so it can read
                            // their values when the button is pressed, not when the dialog was
                            // built.
                            builder.setPositiveButton(
                                "\u6c7a\u5b9a",
                                BirthdayPickerClickListener(fragment, np, np2, 1),
                            )
                            // Cancel only closes the dialog through FragmentDismissClickListener
                            // in mode 17; the preset values are not written back.
                            builder.setNegativeButton(
                                "\u30ad\u30e3\u30f3\u30bb\u30eb",
                                FragmentDismissClickListener(17),
                            )
                            builder.setCancelable(false)
                            builder.create().show()
                        }
                    }
                    b.genderContainer as ConstraintLayout -> {
                        val arrGender = GenderType.listGenderLabelOf().toTypedArray()
                        // The gender dialog's preset index comes from inactiveColor and is reused
                        // for Cancel below.
                        val selPos = fragment.inactiveColor
                        val builder = AlertDialog.Builder(fragment.requireContext())
                            .setTitle("\u6027\u5225\u3092\u9078\u629e")
                        @Suppress("UNCHECKED_CAST")
                        val items = arrGender as Array<CharSequence>
                        val itemListener = ProfileRadioListener(fragment, 0)
                        builder.setSingleChoiceItems(items, selPos, itemListener)
                        builder.setPositiveButton(
                            "\u6c7a\u5b9a",
                            ProfileChoiceListener(fragment, arrGender, 0),
                        )
                        // Here Cancel uses mode 1, while the prefecture dialog uses mode 0.
                        builder.setNegativeButton(
                            "\u30ad\u30e3\u30f3\u30bb\u30eb",
                            ProfileChoiceListener2(fragment, selPos, 1),
                        )
                        builder.setCancelable(false)
                        builder.create().show()
                    }
                }
            }
            21 -> {
                val fragment = target as ReferralFragment
                // Opens the app's store listing with ACTION_VIEW; startActivity throws
                // ActivityNotFoundException when no app can handle the intent.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=co.nordevik.mikoshi")
                fragment.startActivity(intent)
            }
            22 -> {
                // Closes the referral point dialog.
                val dialog = target as ReferralGetPointDialogFragment
                dialog.dismiss()
            }
            23 -> {
                val fragment = target as ResetPasswordFragment
                val vm = fragment.viewModel
                // loginId and contactAccount are read before launch, so the reset request uses the
                // values present at the click.
                val loginId = fragment.loginId
                val contactAccount = fragment.contactAccount
                vm.viewModelScope.launch { ResetPasswordAction(vm, loginId, contactAccount).run() }
            }
            24 -> {
                val fragment = target as SmsVerificationFragment
                // Both are Lazy values read here on the main thread; only the phone number is
                // carried into the coroutine.
                val vm = fragment.viewModel.value
                val args = fragment.verificationViewModel.value
                val phoneNumber = args.phoneNumber
                vm.viewModelScope.launch { SendSmsCoroutine(vm, phoneNumber)() }
            }
            25 -> {
                // MaxNativeAdView's own click lambda (private in the SDK) only performs the ad click.
                (target as MaxNativeAd).performClick()
            }
            26 -> {
                // Passes both the target and the clicked view on to the static a.
                e6_2.a(target as e6_2, v)
            }
            27 -> {
                val stage1 = target as com.facebook.internal.WebDialog
                // Dialog.cancel runs any cancel listener before dismissing, unlike dismiss.
                stage1.cancel()
            }
            28 -> {
                val device = target as DeviceAuthDialog
                // The SDK's own cancel (onCancel) is protected; cancelling its dialog is the public way.
                device.dialog?.cancel()
            }
            else -> {
                // Resets audio to automatic track selection; with no player attached nothing
                // happens and the settings window stays open.
                val controls = (target as StyledPlayerControlView.AudioTrackSelectionAdapter).controlView
                val player = controls.player
                if (player != null) {
                    val parameters = (player as Player).trackSelectionParameters
                    val currentPlayer = controls.player
                    val paramsBuilder = parameters.buildUpon()
                    // Clearing the audio overrides and re-enabling the audio track type together
                    // return audio to the selector's default choice.
                    paramsBuilder.clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                    paramsBuilder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                    // TrackSelectionParameters is immutable, so the rebuilt copy is set back on
                    // the player for the change to take effect.
                    val updated = paramsBuilder.build()
                    (currentPlayer as Player).trackSelectionParameters = updated
                    val autoText = controls.resources.getString(R.string.exo_track_selection_auto)
                    // Updates sub-text entry 1 to the automatic label before the settings popup is
                    // closed.
                    controls.settingsAdapter.subTexts[1] = autoText
                    controls.settingsWindow.dismiss()
                }
            }
        }
    }
}
