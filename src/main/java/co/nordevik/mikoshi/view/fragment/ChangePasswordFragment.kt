/*
 * Password change form with current, new and confirmation fields. onCreateView builds the binding,
 * caps the new and confirmation fields at 50 characters and hides the keyboard on touches of the
 * root layout. onViewCreated gives each field a ChangePasswordTextWatcher with its own index and a
 * KeyboardHideFocusListener, starts the confirm button disabled, sends its clicks to
 * DispatchingClickListener and observes SessionViewModel.status. updateButtonState enables the
 * button only for a non-empty current password and new and confirmation values of at least eight
 * characters that match. onDestroyView removes the status observers and clears the status value.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.databinding.FragmentChangePasswordBinding
import app.ui.KeyboardHideFocusListener
import app.ui.ChangePasswordTextWatcher
import app.ui.ChangePasswordStatusObserver
import app.ui.ObserverFunctionWrapper
import app.ui.KeyboardHideTouchListener
import app.ui.ViewModelInitializer
import app.click.DispatchingClickListener
import androidx.viewbinding.ViewBindings
import app.viewmodel.SessionViewModel

/**
 * @brief パスワード編集画面
 */
class ChangePasswordFragment() : Fragment() {
    /**
     * Read through a cast to SessionViewModel in onViewCreated and onDestroyView; the first read
     * creates the instance via ViewModelInitializer.
     */
    val viewModelLazy = lazy(ViewModelInitializer(this, 7))
    // ViewBinding
    var binding: FragmentChangePasswordBinding? = null

    // 入力中のパスワード
    var currentPassword: String = ""
    /**
     * Start empty, matching the disabled button set in onViewCreated.
     */
    var newPassword = ""
    var confirmPassword = ""

    /**
     * Viewを生成し、パスワード入力欄の最大文字数を設定する
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //バインド
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)
        // 必須のViewが見つからない場合は例外
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup follows the same rule: a missing id throws through missingView, and a wrong
        // view class fails its cast.
        val changePasswordFix = ViewBindings.findChildViewById<View>(view, R.id.change_password_fix) as Button?
            ?: missingView(R.id.change_password_fix)
        // The root must be a ConstraintLayout; it is passed to the binding twice, once as the root
        // and once as rootLayout.
        val rootLayout = view as ConstraintLayout
        val password = ViewBindings.findChildViewById<View>(view, R.id.password) as TextInputEditText?
            ?: missingView(R.id.password)
        val passwordConfirmation =
            ViewBindings.findChildViewById<View>(view, R.id.password_confirmation) as TextInputEditText?
                ?: missingView(R.id.password_confirmation)
        val passwordConfirmationLayer =
            ViewBindings.findChildViewById<View>(view, R.id.password_confirmation_layer) as TextInputLayout?
                ?: missingView(R.id.password_confirmation_layer)
        val passwordDeffer = ViewBindings.findChildViewById<View>(view, R.id.password_deffer) as TextView?
            ?: missingView(R.id.password_deffer)
        val passwordLayer = ViewBindings.findChildViewById<View>(view, R.id.password_layer) as TextInputLayout?
            ?: missingView(R.id.password_layer)
        val passwordLength = ViewBindings.findChildViewById<View>(view, R.id.password_length) as TextView?
            ?: missingView(R.id.password_length)
        val passwordMust = ViewBindings.findChildViewById<View>(view, R.id.password_must) as TextView?
            ?: missingView(R.id.password_must)
        val passwordNew = ViewBindings.findChildViewById<View>(view, R.id.password_new) as TextInputEditText?
            ?: missingView(R.id.password_new)
        val passwordNewLayer = ViewBindings.findChildViewById<View>(view, R.id.password_new_layer) as TextInputLayout?
            ?: missingView(R.id.password_new_layer)
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
            ?: missingView(R.id.progress)
        binding = FragmentChangePasswordBinding(
            rootLayout, changePasswordFix, rootLayout, password, passwordConfirmation, passwordConfirmationLayer,
            passwordDeffer, passwordLayer, passwordLength, passwordMust, passwordNew, passwordNewLayer, progress
        )
        //新しいパスワード
        passwordNew.filters = arrayOf(InputFilter.LengthFilter(50))
        //パスワード再入力
        binding!!.passwordConfirmation.filters = arrayOf(InputFilter.LengthFilter(50))
        // Touches on the root layout go to KeyboardHideTouchListener.
        binding!!.rootLayout.setOnTouchListener(KeyboardHideTouchListener(2))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (viewModelLazy.value as SessionViewModel).let {
            it.status.removeObservers(viewLifecycleOwner)
            // The status observers are removed and the value is reset to null, so the observer
            // attached in the next onViewCreated does not receive the previous result again.
            it.status.value = null
        }
        binding = null
    }

    /**
     * The confirm button is disabled in this block, and updateButtonState is the method in this
     * class that turns it back on. Each text watcher and focus listener gets its own number.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            //現在のパスワード
            password.addTextChangedListener(ChangePasswordTextWatcher(this@ChangePasswordFragment, 0))
            password.onFocusChangeListener = KeyboardHideFocusListener(8)
            //新しいパスワード
            passwordNew.addTextChangedListener(ChangePasswordTextWatcher(this@ChangePasswordFragment, 1))
            passwordNew.onFocusChangeListener = KeyboardHideFocusListener(9)
            //パスワード再入力
            passwordConfirmation.addTextChangedListener(ChangePasswordTextWatcher(this@ChangePasswordFragment, 2))
            passwordConfirmation.onFocusChangeListener = KeyboardHideFocusListener(10)

            // パスワード変更ボタン
            //ボタン無効化
            changePasswordFix.isEnabled = false
            //ボタンリスナ
            changePasswordFix.setOnClickListener(DispatchingClickListener(this@ChangePasswordFragment, 7))
            (viewModelLazy.value as SessionViewModel).status.observe(
                viewLifecycleOwner,
                ObserverFunctionWrapper(7, ChangePasswordStatusObserver(this, this@ChangePasswordFragment))
            )
        }
    }

    companion object  {
        /**
         * 現在のパスワードの有無、新しいパスワードと再入力の文字数と一致を元に確定ボタンの活性制御
         * @param fragment このクラス
         * @param password 現在のパスワード
         * @param newPassword 新しいパスワード
         * @param confirmPassword パスワード再入力
         */
        @JvmStatic
        fun updateButtonState(fragment: ChangePasswordFragment, password: String, newPassword:String, confirmPassword: String) {
            // Must run while the view exists, since binding!! throws after onDestroyView. An empty
            // current password disables the button regardless of the other two. Example: current
            // "pw" with new and confirm both "abcd1234" (8 characters, equal) gives true. New
            // "abcd123" (7) gives false, and new "abcd1234" with confirm "abcd1235" fails the
            // equality check.
            fragment.binding!!.changePasswordFix.isEnabled = if (TextUtils.isEmpty(password)) {
                false // 現在のパスワードが空の場合は無効
            } else { // 文字数が足りているか
                newPassword.length >= 8
                            && confirmPassword.length >= 8
                            && TextUtils.equals(newPassword, confirmPassword)
            }
        }
    }
}
