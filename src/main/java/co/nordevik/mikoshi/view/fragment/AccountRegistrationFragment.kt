/*
 * Shows the account registration form, with fields for a member ID, a password, its confirmation
 * and a referral code, plus a terms checkbox. onCreateView inflates the layout and binds the views
 * by hand into AccountRegistrationBinding. It then installs input filters and listeners that are
 * handed this fragment, disables the submit button and starts the progress animation.
 * updateSubmitButton decides whether the button is enabled, and onViewCreated passes each non-null
 * status from the activity-scoped MainViewModel to AccountRegistrationStatusObserver.
 * onDestroyView detaches that observer, clears the status, stops the animation and drops the
 * binding, so binding!! only works between onCreateView and onDestroyView.
 */
package co.nordevik.mikoshi.view.fragment

import analytics.AnalyticsLogger
import android.app.Application
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.campaign.ViewClickListener
import app.databinding.AccountRegistrationBinding
import app.ui.AccountRegistrationCheckListener
import app.ui.AccountRegistrationLinkListener
import app.ui.AccountRegistrationStatusObserver
import app.ui.AccountRegistrationTextWatcher
import app.ui.AlphanumericInputFilter
import app.ui.KeyboardHideFocusListener
import app.ui.KeyboardHideTouchListener
import app.ui.ReferralCodeTextWatcher
import app.viewmodel.MainViewModel
import co.nordevik.mikoshi.R
import com.google.android.material.textfield.TextInputEditText
import androidx.viewbinding.ViewBindings

class AccountRegistrationFragment : Fragment() {

    //***********************************************************************************
    //  UIリソース
    //***********************************************************************************
    var binding: AccountRegistrationBinding? = null

    /**
     * Scoped to the activity, so this fragment shares one MainViewModel instance, and its status,
     * with anything else that requests it from the same activity; it is created on first access.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    /**
     * Assigned in onCreateView from the progress image's background; it must be set before
     * onDestroyView calls stop on it, because reading an unassigned lateinit property throws.
     */
    lateinit var progressAnimation: AnimationDrawable

    //***********************************************************************************
    //  変数
    //***********************************************************************************
    @JvmField var userId = ""

    @JvmField var password = ""

    @JvmField var passwordConfirm = ""

    var referralCode = ""

    @JvmField var isAgreed = false


    /**
     * 送信ボタンの状態を更新するメソッド
     *
     * 「会員ID、パスワード、パスワード確認がいずれも8文字以上、パスワードとパスワード確認が一致、
     * 利用規約同意」の全てを満たす場合のみ送信ボタンを押せる
     */
    fun updateSubmitButton(
        userId: String,
        password: String,
        passwordConfirm: String,
        isAgreed: Boolean
    ) {
        // The button is enabled only when all five conditions hold. For example, ID "abcdefgh" (8
        // chars), password and confirmation both "passw0rd", and agreed together give true, while
        // a confirmation of "passw0rD" or a 7-char ID gives false. TextUtils.equals compares
        // contents. binding!! throws if this is called after onDestroyView.
        binding!!.apply {
            buttonDoregister.isEnabled =
                userId.length >= 8 && password.length >= 8 && passwordConfirm.length >= 8 &&
                    TextUtils.equals(password, passwordConfirm) && isAgreed
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_account_registration, container, false)
        // 最後に探したビューのID（見つからなかった場合の例外メッセージに使う）
        var missingId = R.id.button_doregister
        // The lookup block returns null at the first view it cannot find, and missingId is updated
        // just before each lookup, so the exception names exactly that view. A view of the wrong
        // type makes the as cast throw ClassCastException instead of returning null.
        binding = run lookup@{
            val button_doregister =
                ViewBindings.findChildViewById<View>(view, R.id.button_doregister) as Button? ?: return@lookup null
            missingId = R.id.checkBox_agree
            val checkBox_agree =
                ViewBindings.findChildViewById<View>(view, R.id.checkBox_agree) as CheckBox? ?: return@lookup null
            missingId = R.id.edit_text_password
            val edit_text_password =
                ViewBindings.findChildViewById<View>(view, R.id.edit_text_password) as TextInputEditText?
                    ?: return@lookup null
            missingId = R.id.edit_text_password_confirm
            val edit_text_password_confirm =
                ViewBindings.findChildViewById<View>(view, R.id.edit_text_password_confirm) as TextInputEditText?
                    ?: return@lookup null
            missingId = R.id.edit_text_referral_code
            val edit_text_referral_code =
                ViewBindings.findChildViewById<View>(view, R.id.edit_text_referral_code) as TextInputEditText?
                    ?: return@lookup null
            missingId = R.id.edit_text_user_id
            val edit_text_user_id =
                ViewBindings.findChildViewById<View>(view, R.id.edit_text_user_id) as TextInputEditText?
                    ?: return@lookup null
            missingId = R.id.flipMikoshiProgress
            val flipMikoshiProgress =
                ViewBindings.findChildViewById<View>(view, R.id.flipMikoshiProgress) as ImageView? ?: return@lookup null
            missingId = R.id.overall
            val overall =
                ViewBindings.findChildViewById<View>(view, R.id.overall) as LinearLayout? ?: return@lookup null
            missingId = R.id.progress
            val progress =
                ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout? ?: return@lookup null
            missingId = R.id.progressArrow
            // Lookups like this one only check that the view is present; the result is not kept
            // and is not passed to AccountRegistrationBinding.
            ViewBindings.findChildViewById<View>(view, R.id.progressArrow) as ImageView? ?: return@lookup null
            missingId = R.id.progressGoalFlag
            ViewBindings.findChildViewById<View>(view, R.id.progressGoalFlag) as ImageView? ?: return@lookup null
            missingId = R.id.progressbar
            ViewBindings.findChildViewById<View>(view, R.id.progressbar) as ImageView? ?: return@lookup null
            missingId = R.id.step
            ViewBindings.findChildViewById<View>(view, R.id.step) as ConstraintLayout? ?: return@lookup null
            missingId = R.id.stepDivider
            val stepDivider = ViewBindings.findChildViewById<View>(view, R.id.stepDivider) ?: return@lookup null
            missingId = R.id.stepLabel
            ViewBindings.findChildViewById<View>(view, R.id.stepLabel) as TextView? ?: return@lookup null
            missingId = R.id.stepLabel1
            ViewBindings.findChildViewById<View>(view, R.id.stepLabel1) as TextView? ?: return@lookup null
            missingId = R.id.text_view_desc
            ViewBindings.findChildViewById<View>(view, R.id.text_view_desc) as TextView? ?: return@lookup null
            missingId = R.id.text_view_desc_keep
            ViewBindings.findChildViewById<View>(view, R.id.text_view_desc_keep) as TextView? ?: return@lookup null
            missingId = R.id.text_view_header
            ViewBindings.findChildViewById<View>(view, R.id.text_view_header) as TextView? ?: return@lookup null
            missingId = R.id.text_view_password_condition
            ViewBindings.findChildViewById<View>(view, R.id.text_view_password_condition) as TextView?
                ?: return@lookup null
            missingId = R.id.text_view_password_deffer
            val text_view_password_deffer =
                ViewBindings.findChildViewById<View>(view, R.id.text_view_password_deffer) as TextView?
                    ?: return@lookup null
            missingId = R.id.text_view_password_length
            val text_view_password_length =
                ViewBindings.findChildViewById<View>(view, R.id.text_view_password_length) as TextView?
                    ?: return@lookup null
            missingId = R.id.text_view_password_must
            val text_view_password_must =
                ViewBindings.findChildViewById<View>(view, R.id.text_view_password_must) as TextView?
                    ?: return@lookup null
            missingId = R.id.text_view_privacy_policy
            val text_view_privacy_policy =
                ViewBindings.findChildViewById<View>(view, R.id.text_view_privacy_policy) as TextView?
                    ?: return@lookup null
            missingId = R.id.text_view_term
            val text_view_term =
                ViewBindings.findChildViewById<View>(view, R.id.text_view_term) as TextView? ?: return@lookup null
            missingId = R.id.text_view_user_id_length
            val text_view_user_id_length =
                ViewBindings.findChildViewById<View>(view, R.id.text_view_user_id_length) as TextView?
                    ?: return@lookup null
            missingId = R.id.text_view_user_id_memo
            ViewBindings.findChildViewById<View>(view, R.id.text_view_user_id_memo) as TextView?
                ?: return@lookup null
            missingId = R.id.view_separator
            val view_separator = ViewBindings.findChildViewById<View>(view, R.id.view_separator) ?: return@lookup null
            // The root itself must be a ConstraintLayout or this cast throws; the arguments are
            // positional, so their order has to follow the constructor's parameters.
            AccountRegistrationBinding(
                view as ConstraintLayout, button_doregister, checkBox_agree, edit_text_password,
                edit_text_password_confirm, edit_text_referral_code, edit_text_user_id,
                flipMikoshiProgress, overall, progress, stepDivider, text_view_password_deffer,
                text_view_password_length, text_view_password_must, text_view_privacy_policy, text_view_term,
                text_view_user_id_length, view_separator
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // 以降viewBinding使用可能

        val alphanumericFilter = AlphanumericInputFilter(0)
        // The user ID and referral code fields share one filter instance. With the 15-character
        // LengthFilter and the 8-character minimum in updateSubmitButton, a user ID that can
        // enable the button is 8 to 15 characters long.
        binding!!.editTextUserId.apply {
            filters = arrayOf(alphanumericFilter, InputFilter.LengthFilter(15))
        }
        // Passwords may hold up to 50 characters, so with the 8-character minimum a usable
        // password is 8 to 50 long; the referral code gets no length limit.
        binding!!.editTextPassword.filters = arrayOf(InputFilter.LengthFilter(50))
        binding!!.editTextPasswordConfirm.filters = arrayOf(InputFilter.LengthFilter(50))
        binding!!.editTextReferralCode.filters = arrayOf(alphanumericFilter)

        binding!!.apply {
            // Each watcher receives the binding and this fragment. The user ID and password
            // watchers also get a distinct integer, while the confirmation watcher uses a
            // constructor that takes the fragment first and the binding second.
            editTextUserId.addTextChangedListener(
                AccountRegistrationTextWatcher(this, this@AccountRegistrationFragment, 0)
            )
            // Each of the four text fields gets its own KeyboardHideFocusListener index, 0 to 3 in
            // field order.
            editTextUserId.onFocusChangeListener = KeyboardHideFocusListener(0)
            editTextPassword.addTextChangedListener(
                AccountRegistrationTextWatcher(
                    this,
                    this@AccountRegistrationFragment,
                    1
                )
            )
            editTextPassword.onFocusChangeListener = KeyboardHideFocusListener(1)
            editTextPasswordConfirm.addTextChangedListener(
                AccountRegistrationTextWatcher(
                    this@AccountRegistrationFragment,
                    this
                )
            )
            editTextPasswordConfirm.onFocusChangeListener = KeyboardHideFocusListener(2)
            // アクセスコード入力時
            editTextReferralCode.addTextChangedListener(
                ReferralCodeTextWatcher(this@AccountRegistrationFragment, 1)
            )
            editTextReferralCode.onFocusChangeListener = KeyboardHideFocusListener(3)
        }

        binding!!.checkBoxAgree.setOnCheckedChangeListener(
            AccountRegistrationCheckListener(0, this)
        )
        binding!!.apply {
            // The button starts disabled and stays so until updateSubmitButton enables it.
            buttonDoregister.isEnabled = false
            buttonDoregister.setOnClickListener(
                ViewClickListener(4, this@AccountRegistrationFragment, this)
            )
            textViewTerm.setOnClickListener(
                AccountRegistrationLinkListener(this@AccountRegistrationFragment, 0)
            )
            textViewPrivacyPolicy.setOnClickListener(
                AccountRegistrationLinkListener(this@AccountRegistrationFragment, 1)
            )
        }

        binding!!.overall.setOnTouchListener(KeyboardHideTouchListener(0))

        // 進捗アニメの開始
        binding!!.flipMikoshiProgress.apply {
            // background only holds the AnimationDrawable after setBackgroundResource has loaded
            // it, and progressAnimation must be assigned here before start() below and before
            // onDestroyView calls stop().
            setBackgroundResource(R.drawable.flip_progress_step1_list)
            progressAnimation = background as AnimationDrawable
        }
        progressAnimation.start()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers tied to the view lifecycle are removed and status is reset to null. A
        // recreated view's observer then first receives null, which the lambda in onViewCreated
        // skips, instead of acting on the last status again.
        viewModel.run {
            status.removeObservers(viewLifecycleOwner)
            status.value = null
        }

        progressAnimation.stop()

        // Dropping the binding releases the view tree; any binding!! after this point throws
        // NullPointerException.
        binding = null
    }

    /**
     * 表示中の画面を記録する
     */
    override fun onStart() {
        super.onStart()
        // Logs a current_screen event with the screen's name and class, using the Application
        // taken from the view model as context.
        AnalyticsLogger.logEvent(
            viewModel.getApplication<Application>(),
            "current_screen",
            mapOf("name" to "account_registration", "class" to "AccountRegistrationFragment")
        )
    }

    /**
     * プログラムからキーボードを非表示にする
     */
    override fun onStop() {
        super.onStop()
        // キーボードを非表示にする
        val view = view
        // The keyboard is closed through the fragment view's window token; HIDE_NOT_ALWAYS leaves
        // it open if it was shown with SHOW_FORCED.
        val inputMethodManager = view?.context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * LiveDataに関するリスナー登録処理
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it stops together with the view. Null
        // values are skipped, and each non-null status builds a new
        // AccountRegistrationStatusObserver for this fragment, which is then applied to the value
        // as a function.
        viewModel.status.observe(
            viewLifecycleOwner,
            { it?.let(AccountRegistrationStatusObserver(this)) }
        )
    }
}
