/*
 * Shows the SMS linkage screen. onCreateView binds the send button, phone-number field and
 * progress overlay, attaches the send listener and launches checkSmsLinkage on
 * EnqueteLocalViewModel. onViewCreated observes the view model's answers and status LiveData for
 * the view's lifetime, passing each value to a handler built around this fragment. onDestroyView
 * clears both values, and onStop hides the soft keyboard.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.databinding.FragmentSmsLinkageBinding
import app.campaign.ViewClickListener
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import app.ui.ObserverFunctionWrapper
import app.ui.SmsLinkageStatusHandler
import app.ui.SmsLinkageStatusObserver
import app.viewmodel.checkSmsLinkage
import app.viewmodel.EnqueteLocalViewModel

class SmsLinkageFragment : Fragment() {

    var binding: FragmentSmsLinkageBinding? = null
    /**
     * Resolved on first use through a ViewModelProvider scoped to this fragment, so the same
     * EnqueteLocalViewModel survives view recreation while the fragment lives.
     */
    val viewModel = lazy { ViewModelProvider(this)[EnqueteLocalViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sms_linkage, container, false)

        // Error raised for the first required child view that is not in the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonSendSms = ViewBindings.findChildViewById<View>(view, R.id.button_send_sms) as Button?
            ?: throw missingView(R.id.button_send_sms)
        val editTextPhoneNumber = ViewBindings.findChildViewById<View>(view, R.id.edit_text_phone_number) as EditText?
            ?: throw missingView(R.id.edit_text_phone_number)
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
            ?: throw missingView(R.id.progress)
        val smsLinkageBinding = FragmentSmsLinkageBinding(
            view as ConstraintLayout,
            buttonSendSms,
            editTextPhoneNumber,
            progress
        )
        binding = smsLinkageBinding
        (smsLinkageBinding.buttonSendSms as Button).setOnClickListener(
            ViewClickListener(15, this, smsLinkageBinding)
        )
        // The check runs in viewModelScope, so it starts again each time a view is created, and it
        // keeps running after the view is destroyed until the view model is cleared.
        val linkageViewModel = viewModel.value as EnqueteLocalViewModel
        linkageViewModel.viewModelScope.launch { linkageViewModel.checkSmsLinkage() }
        return binding!!.rootLayout as ConstraintLayout
    }

    /**
     * LiveData replays its latest value to new observers. Nulling answers and status here stops
     * the next view from receiving the previous result when onViewCreated observes again.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        val linkageViewModel = viewModel.value as EnqueteLocalViewModel
        linkageViewModel.answers.value = null
        linkageViewModel.status.value = null
    }

    /**
     * Hides any soft keyboard shown for this view's window when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        val rootView = view
        val inputMethodManager =
            rootView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(rootView!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Observers bound to viewLifecycleOwner are removed with the view, so each view gets exactly
     * one observer per holder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel.value as EnqueteLocalViewModel).answers.observe(viewLifecycleOwner, ObserverFunctionWrapper(14) { it: Any? -> SmsLinkageStatusHandler(this)(it as Status<*>?) })
        (viewModel.value as EnqueteLocalViewModel).status.observe(viewLifecycleOwner, ObserverFunctionWrapper(14) { it: Any? -> SmsLinkageStatusObserver(this)(it as Status<*>?) })
    }

    companion object {
        const val initialPosition = 0
    }
}
