/*
 * Shows the verification-code screen for a user passed in through navigation arguments.
 * onCreateView inflates a data-binding layout, shows the account uid from the arguments, and wires
 * the send and verify buttons, the code field's watcher and focus listener, and a touch listener
 * on the root. onViewCreated then attaches three observers, for status, refreshStatus and
 * saveStatus, and each receives the binding and the fragment. The binding therefore has to exist
 * before that point, which onCreateView provides. onStop hides the keyboard and onDestroyView
 * drops the binding.
 */
package co.nordevik.mikoshi.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil
import app.campaign.ViewClickListener
import app.click.DispatchingClickListener
import co.nordevik.mikoshi.R
import app.databinding.VerifyEmailBinding
import androidx.navigation.fragment.navArgs
import app.ui.CodeInputTextWatcher
import app.ui.KeyboardHideFocusListener
import app.ui.LoginVerificationFragmentArgs
import app.ui.LoginVerificationStateObserver
import app.ui.LoginVerificationStatusHandler
import app.ui.LoginVerificationStatusObserver
import app.ui.KeyboardHideTouchListener
import app.ui.ViewModelInitializer
import app.viewmodel.AccountViewModel4

class LoginVerificationFragment : Fragment() {

    /**
     * Reads and parses the arguments bundle when .value is first accessed, and throws if the
     * fragment has no arguments.
     */
    val viewModelDelegate = navArgs<LoginVerificationFragmentArgs>()

    /**
     * Resolved on first use and cast to AccountViewModel4; a result of any other type throws
     * ClassCastException.
     */
    val viewModel: AccountViewModel4 by lazy { ViewModelInitializer(this, 22)() as AccountViewModel4 }

    var verificationCodeSent = false
    var binding: VerifyEmailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DataBindingUtil builds the generated binding directly, so no per-view lookups or
        // missing-id errors are needed, unlike LoginFragment.
        binding = DataBindingUtil.inflate<VerifyEmailBinding>(
            inflater,
            R.layout.fragment_login_verification,
            container,
            false
        )

        binding?.apply {
            // The label is read from the navigation arguments each time the view is created, by
            // following userResponse.user.account to its uid.
            emailDomainText.text = viewModelDelegate.value.userResponse.user.account.uid
            sendButton.setOnClickListener(DispatchingClickListener(this@LoginVerificationFragment, 16))
            //onFocusChange
            codeInput.onFocusChangeListener = KeyboardHideFocusListener(17)
            codeInput.addTextChangedListener(
                CodeInputTextWatcher(this, this@LoginVerificationFragment, 2)
            )
            // Receives the fragment, then the binding, which is the reverse of LoginFragment's
            // ViewClickListener call.
            verifyButton.setOnClickListener(ViewClickListener(12, this@LoginVerificationFragment, this))
            rootLayout.setOnTouchListener(KeyboardHideTouchListener(7))
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model's LiveData are left as they are, so observers on a recreated view receive
        // each one's latest value again.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        val view = view
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.also {
            // binding!! depends on onCreateView having run, which the fragment lifecycle ensures
            // before onViewCreated; all three observers stop with viewLifecycleOwner.
            it.status.observe(viewLifecycleOwner, LoginVerificationStateObserver(binding!!, this))
            it.refreshStatus.observe(viewLifecycleOwner, LoginVerificationStatusObserver(binding!!, this))
            it.saveStatus.observe(viewLifecycleOwner, LoginVerificationStatusHandler(binding!!, this))
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
