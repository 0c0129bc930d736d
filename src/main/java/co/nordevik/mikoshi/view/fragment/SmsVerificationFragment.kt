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
import delegates.ViewModelDelegate
import lazyinit.LazyFactory
import app.ui.FragmentArgumentsProvider
import app.ui.ObserverFunctionWrapper
import app.ui.SmsResendTimer
import ui.SmsVerificationFragmentArgs
import app.ui.SmsVerificationStatusHandler
import app.ui.SmsVerificationStatusHandler2
import ui.ViewModelInitializer
import util.AndroidUtils
import verification.SmsVerificationBinding
import app.viewmodel.SmsVerificationViewModel

/**
 * Verification code screen with a resend link and a countdown timer.
 */
class SmsVerificationFragment : Fragment() {

    var binding: SmsVerificationBinding? = null
    val verificationViewModel = ViewModelDelegate(
        SmsVerificationFragmentArgs::class,
        FragmentArgumentsProvider(this, 18)
    )
    val viewModel = LazyFactory.create(ViewModelInitializer(this, 8))
    /**
     * Assigned in onCreateView and read in onDestroy, so the view must have been created before
     * the fragment is destroyed.
     */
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

        val buttonIdentityVerification = AndroidUtils.findChildViewById(R.id.button_identity_verification, view) as Button?
            ?: throw missingView(R.id.button_identity_verification)
        val editTextVerificationCode = AndroidUtils.findChildViewById(R.id.edit_text_verification_code, view) as EditText?
            ?: throw missingView(R.id.edit_text_verification_code)
        val progress = AndroidUtils.findChildViewById(R.id.progress, view) as FrameLayout?
            ?: throw missingView(R.id.progress)
        val textViewResend = AndroidUtils.findChildViewById(R.id.text_view_resend, view) as TextView?
            ?: throw missingView(R.id.text_view_resend)
        val textViewTimeCount = AndroidUtils.findChildViewById(R.id.text_view_time_count, view) as TextView?
            ?: throw missingView(R.id.text_view_time_count)
        val verificationBinding = SmsVerificationBinding(
            view as ConstraintLayout,
            buttonIdentityVerification,
            editTextVerificationCode,
            progress,
            textViewResend,
            textViewTimeCount,
            4
        )
        binding = verificationBinding
        (verificationBinding.fourthView as TextView).setOnClickListener(DispatchingClickListener(this, 24))
        (verificationBinding.firstView as Button).setOnClickListener(
            ViewClickListener(16, this, verificationBinding)
        )
        // Built from this view's binding. A new timer replaces the field each time the view is
        // created.
        timer = SmsResendTimer(verificationBinding, this)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        // Runs after binding is cleared. The view model outlives the view, so its holders carry
        // over to the next view.
        val smsVerificationViewModel = viewModel.value as SmsVerificationViewModel
        smsVerificationViewModel.progress.k(null)
        smsVerificationViewModel.status.k(null)
    }

    override fun onStop() {
        super.onStop()
        // onStop precedes onDestroyView, so view is still set here. A null view would make the
        // cast throw.
        val rootView = view
        val inputMethodManager =
            rootView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(rootView!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Observers are bound to viewLifecycleOwner and are registered again with each new view.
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
