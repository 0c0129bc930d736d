/*
 * Shows the SMS code verification screen. onCreateView binds the verify button, code field,
 * progress overlay, resend link and countdown text, attaches their listeners and creates a new
 * SmsResendTimer. onViewCreated observes SmsVerificationViewModel's progress and status LiveData
 * for the view's lifetime. The timer is the one piece of state that outlives a view: it is
 * replaced on each onCreateView and cancelled in onDestroy. onDestroyView only clears the binding
 * and both LiveData values.
 */
package co.nordevik.mikoshi.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.campaign.ViewClickListener
import app.click.DispatchingClickListener
import co.nordevik.mikoshi.R
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ui.ObserverFunctionWrapper
import app.ui.SmsResendTimer
import app.ui.SmsVerificationFragmentArgs
import app.ui.SmsVerificationStatusHandler
import app.ui.SmsVerificationStatusHandler2
import app.verification.SmsVerificationBinding
import app.viewmodel.SmsVerificationViewModel

class SmsVerificationFragment : Fragment() {

    var binding: SmsVerificationBinding? = null
    /**
     * Lazy delegate over this fragment's navigation arguments, parsed as
     * SmsVerificationFragmentArgs on first access.
     */
    val verificationViewModel = navArgs<SmsVerificationFragmentArgs>()
    /**
     * Fragment-scoped view model, created on first read and kept across view recreation.
     */
    val viewModel = lazy { ViewModelProvider(this)[SmsVerificationViewModel::class.java] }
    lateinit var timer: SmsResendTimer

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_sms_verification, container, false
        )

        // Error raised for the first required child view that is not in the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonIdentityVerification = ViewBindings.findChildViewById<View>(view, R.id.button_identity_verification) as Button?
            ?: throw missingView(R.id.button_identity_verification)
        val editTextVerificationCode = ViewBindings.findChildViewById<View>(view, R.id.edit_text_verification_code) as EditText?
            ?: throw missingView(R.id.edit_text_verification_code)
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
            ?: throw missingView(R.id.progress)
        val textViewResend = ViewBindings.findChildViewById<View>(view, R.id.text_view_resend) as TextView?
            ?: throw missingView(R.id.text_view_resend)
        val textViewTimeCount = ViewBindings.findChildViewById<View>(view, R.id.text_view_time_count) as TextView?
            ?: throw missingView(R.id.text_view_time_count)
        val verificationBinding = SmsVerificationBinding(
            view as ConstraintLayout,
            buttonIdentityVerification,
            editTextVerificationCode,
            progress,
            textViewResend,
            textViewTimeCount
        )
        binding = verificationBinding
        (verificationBinding.textViewResend as TextView).setOnClickListener(DispatchingClickListener(this, 24))
        (verificationBinding.buttonIdentityVerification as Button).setOnClickListener(
            ViewClickListener(16, this, verificationBinding)
        )
        // A fragment can create its view more than once, for example after returning from the back
        // stack. The older timer, tied to the previous binding, is cancelled before it is replaced
        // so it stops driving detached views.
        if (this::timer.isInitialized) timer.cancel()
        timer = SmsResendTimer(verificationBinding, this)
        return binding!!.root
    }

    /**
     * The timer is cancelled only when the fragment itself is destroyed, so between onDestroyView
     * and onDestroy the timer from the last view may still run.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        // Clearing progress and status keeps the next view's observers from receiving the last
        // value the LiveData kept.
        val smsVerificationViewModel = viewModel.value as SmsVerificationViewModel
        smsVerificationViewModel.progress.value = null
        smsVerificationViewModel.status.value = null
    }

    /**
     * Hides the soft keyboard for this view's window whenever the screen stops.
     */
    override fun onStop() {
        super.onStop()
        val rootView = view
        val inputMethodManager =
            rootView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(rootView!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Both observers follow viewLifecycleOwner and so are removed with the view; each handler is
     * built around this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel.value as SmsVerificationViewModel).progress.observe(viewLifecycleOwner, ObserverFunctionWrapper(15, SmsVerificationStatusHandler(this)))
        (viewModel.value as SmsVerificationViewModel).status.observe(viewLifecycleOwner, ObserverFunctionWrapper(15, SmsVerificationStatusHandler2(this)))
    }

    companion object {
        const val initialPosition = 0
    }
}
