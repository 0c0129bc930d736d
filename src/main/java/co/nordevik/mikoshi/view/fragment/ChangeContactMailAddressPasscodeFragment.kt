/*
 * Screen where the user types the verification code sent for a contact mail address change.
 * onCreateView inflates the layout, resolves each required child view or throws a
 * NullPointerException naming the missing resource, and wraps the views in the binding. It then
 * reads the account from the navigation arguments. With a null or blank id it only shows a
 * non-cancelable dialog. Otherwise it shows account.uid, observes buttonEnabled and contactResult,
 * and starts RequestWithErrorMapping for that id in viewModelScope. onViewCreated then adds the
 * passcodeResult and pendingStatus observers and the click, text and focus listeners, and
 * onDestroyView drops the binding.
 */
package co.nordevik.mikoshi.view.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import co.nordevik.mikoshi.R
import app.databinding.FragmentChangeContactMailAddressPasscodeBinding
import app.ui.ContactMailChangeStatusHandler
import app.ui.ChangeContactMailAddressPasscodeFragmentArgs
import app.ui.KeyboardHideFocusListener
import app.ui.PasscodeSupportClickListener
import app.ui.ChangePasscodeClickListener
import app.ui.ChangeContactResendStatusHandler
import app.ui.ChangePasscodeStatusObserver
import app.ui.VerificationCodeWatcher
import app.ui.ViewModelInitializer
import app.ui.ObserverFunctionWrapper
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.RequestWithErrorMapping
import app.viewmodel.PasscodeVerifyJob
import androidx.viewbinding.ViewBindings
import app.viewmodel.ContactPasscodeViewModel

class ChangeContactMailAddressPasscodeFragment : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! in this class relies on
     * being called inside that window.
     */
    var binding: FragmentChangeContactMailAddressPasscodeBinding? = null

    /**
     * The ViewModel is produced by ViewModelInitializer on the first read of viewModel, and the
     * same instance is returned afterwards.
     */
    val viewModelLazy = lazy(ViewModelInitializer(this, 5))
    /**
     * Reads the fragment's arguments bundle on first access; onCreateView takes the account from
     * it.
     */
    val accountViewModelLazy = navArgs<ChangeContactMailAddressPasscodeFragmentArgs>()

    /**
     * Casts on every read, so a ViewModel of another type fails with ClassCastException at first
     * use.
     */
    val viewModel: ContactPasscodeViewModel
        get() = viewModelLazy.value as ContactPasscodeViewModel

    /**
     * @param inflater FragmentでView表示する時に必要
     * @param container Fragmentの親となるコンテナViewのレイアウト情報
     * @param savedInstanceState 状態復元時に必要
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewの生成
        val view = inflater.inflate(R.layout.fragment_change_contact_mail_address_passcode, container, false)
        // 必須のViewが見つからない場合は例外
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup searches the inflated root by id, and a null result falls through to
        // missingView. A layout lacking an id therefore fails here at creation instead of at a
        // later use, and a view of the wrong class fails the cast.
        val buttonEmailSupport = ViewBindings.findChildViewById<View>(view, R.id.button_email_support) as TextView?
            ?: missingView(R.id.button_email_support)
        val buttonSendEmail = ViewBindings.findChildViewById<View>(view, R.id.button_send_email) as Button?
            ?: missingView(R.id.button_send_email)
        val buttonSendEmailDesc = ViewBindings.findChildViewById<View>(view, R.id.button_send_email_desc) as TextView?
            ?: missingView(R.id.button_send_email_desc)
        val buttonVerifyEmail = ViewBindings.findChildViewById<View>(view, R.id.button_verify_email) as Button?
            ?: missingView(R.id.button_verify_email)
        val editTextVerificationCode =
            ViewBindings.findChildViewById<View>(view, R.id.edit_text_verification_code) as EditText?
                ?: missingView(R.id.edit_text_verification_code)
        val overall = ViewBindings.findChildViewById<View>(view, R.id.overall) as ConstraintLayout?
            ?: missingView(R.id.overall)
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
            ?: missingView(R.id.progress)
        val tempContactMailAddress =
            ViewBindings.findChildViewById<View>(view, R.id.temp_contact_mail_address) as TextView?
                ?: missingView(R.id.temp_contact_mail_address)
        val textViewDescVerification =
            ViewBindings.findChildViewById<View>(view, R.id.text_view_desc_verification) as TextView?
                ?: missingView(R.id.text_view_desc_verification)
        val textViewInstFirst = ViewBindings.findChildViewById<View>(view, R.id.text_view_inst_first) as TextView?
            ?: missingView(R.id.text_view_inst_first)
        // The inflated root itself must be a FrameLayout; the ten found views are passed in the
        // binding constructor's order.
        binding = FragmentChangeContactMailAddressPasscodeBinding(
            view as FrameLayout, buttonEmailSupport, buttonSendEmail, buttonSendEmailDesc, buttonVerifyEmail,
            editTextVerificationCode, overall, progress, tempContactMailAddress, textViewDescVerification,
            textViewInstFirst
        )
        // アカウントを取得
        val account = accountViewModelLazy.value.account
        //アカウントIDが空だったら
        if (account.id.isNullOrBlank()) {
            //ダイアログを生成
            AlertDialog.Builder(requireContext())
                .setMessage("メールアドレスが無効です。選択し直してください。")
                .setPositiveButton("OK", ChangePasscodeClickListener(this, 0))
                .setCancelable(false).show()
            // The view is still returned so the dialog shows over the screen, but no observer is
            // registered and no request is started; onViewCreated still runs afterwards and wires
            // its listeners.
            return binding!!.root
        }
        //初期表示
        binding!!.apply {
            // 現在の交換メールアドレスを表示
            tempContactMailAddress.text = account.uid
            // 交換メール確認コード欄のリスナー設定
            editTextVerificationCode.addTextChangedListener(VerificationCodeWatcher(this, 0))
            //ViewModelの監視
            viewModel.buttonEnabled.observe(viewLifecycleOwner, Observer { buttonSendEmail.isEnabled = it })
            // contactResult goes to ChangePasswordStatusObserver, wrapped by
            // ObserverFunctionWrapper, which receives both the binding and this fragment.
            viewModel.contactResult.observe(
                viewLifecycleOwner,
                ObserverFunctionWrapper(5, ChangePasscodeStatusObserver(this, this@ChangeContactMailAddressPasscodeFragment))
            )
            //交換メール変更を行うアカウントのIDを渡す
            viewModel.viewModelScope.launch { RequestWithErrorMapping(viewModel, account.id!!).run() }
        }
        // By this point the request for account.id has been launched in viewModelScope, so it is
        // not cancelled when this view is destroyed. The account.id!! in it cannot throw, because
        // the null-or-blank case returned earlier.
        return binding!!.root
    }

    /**
     * @param view onCreateViewで生成したView
     * @param savedInstanceState FragmentのViewを状態が復元できるように保存するための値
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned, so binding is set even on the invalid-account
        // path. The verify button reads the code text at click time and launches PasscodeVerifyJob
        // in viewModelScope, so each click starts a separate job.
        binding!!.apply {
            //ViewModelの監視
            viewModel.passcodeResult.observe(
                viewLifecycleOwner,
                ObserverFunctionWrapper(5, ChangeContactResendStatusHandler(this, this@ChangeContactMailAddressPasscodeFragment))
            )
            // pendingStatus goes to ContactMailChangeStatusHandler with the binding and this
            // fragment, tied to the view lifecycle like the other observers.
            viewModel.pendingStatus.observe(
                viewLifecycleOwner,
                ObserverFunctionWrapper(5, ContactMailChangeStatusHandler(this, this@ChangeContactMailAddressPasscodeFragment))
            )
            //キー入力イベントを設定
            editTextVerificationCode.addTextChangedListener(VerificationCodeWatcher(this, 1))
            //フォーカス変更イベントを設定
            editTextVerificationCode.onFocusChangeListener = KeyboardHideFocusListener(6)
            //メール送信ボタン押下時の処理
            buttonSendEmail.setOnClickListener(PasscodeSupportClickListener(this@ChangeContactMailAddressPasscodeFragment, 0))
            //キー入力イベントを設定
            editTextVerificationCode.addTextChangedListener(VerificationCodeWatcher(this, 2))
            //フォーカス変更イベントを設定
            editTextVerificationCode.onFocusChangeListener = KeyboardHideFocusListener(7)
            // サポートボタン押下時の処理
            buttonEmailSupport.setOnClickListener(
                PasscodeSupportClickListener(this@ChangeContactMailAddressPasscodeFragment, 1)
            )
            // 確認ボタン押下時の処理
            buttonVerifyEmail.setOnClickListener(
                { viewModel.viewModelScope.launch { PasscodeVerifyJob(viewModel, editTextVerificationCode.text.toString()).run() } }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view tree; the ViewModel and jobs launched in its scope are not
        // affected by this.
        binding = null
    }
}
