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
import app.work.SmsLinkageBinding
import app.campaign.ViewClickListener
import co.nordevik.mikoshi.R
import util.CoroutineLauncher
import lazyinit.LazyFactory
import app.ui.ObserverFunctionWrapper
import app.ui.SmsLinkageStatusHandler
import app.ui.SmsLinkageStatusObserver
import ui.ViewModelInitializer
import util.AndroidUtils
import app.viewmodel.SmsLinkageCheckJob
import viewmodel.SmsLinkageViewModel

/**
 * Phone number entry screen. A linkage check job is started each time the view is created.
 */
class SmsLinkageFragment : Fragment() {

    var binding: SmsLinkageBinding? = null
    /**
     * The view model is made on the first read of value, and later reads reuse it.
     */
    val viewModel = LazyFactory.create(ViewModelInitializer(this, 7))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sms_linkage, container, false)

        // Error raised for the first required child view that is not in the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonSendSms = AndroidUtils.findChildViewById(R.id.button_send_sms, view) as Button?
            ?: throw missingView(R.id.button_send_sms)
        val editTextPhoneNumber = AndroidUtils.findChildViewById(R.id.edit_text_phone_number, view) as EditText?
            ?: throw missingView(R.id.edit_text_phone_number)
        val progress = AndroidUtils.findChildViewById(R.id.progress, view) as FrameLayout?
            ?: throw missingView(R.id.progress)
        val smsLinkageBinding = SmsLinkageBinding(
            view as ConstraintLayout,
            buttonSendSms,
            editTextPhoneNumber,
            progress,
            5
        )
        binding = smsLinkageBinding
        (smsLinkageBinding.firstView as Button).setOnClickListener(
            ViewClickListener(15, this, smsLinkageBinding)
        )
        val linkageViewModel = viewModel.value as SmsLinkageViewModel
        // Launched in the view model's scope, not the view's. Each recreation of the view starts
        // another job.
        CoroutineLauncher.launch(
            AndroidUtils.viewModelScope(linkageViewModel),
            null,
            0,
            SmsLinkageCheckJob(linkageViewModel, null),
            3
        )
        // rootView is the ConstraintLayout passed first to SmsLinkageBinding.
        return binding!!.rootView as ConstraintLayout
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        // The view model outlives this view, so both status holders carry over to the next view
        // unless they are handled here.
        val linkageViewModel = viewModel.value as SmsLinkageViewModel
        linkageViewModel.localStatus.k(null)
        linkageViewModel.status.k(null)
    }

    override fun onStop() {
        super.onStop()
        // view is still set during onStop, which runs before onDestroyView. If it were null, the
        // cast below would throw.
        val rootView = view
        val inputMethodManager =
            rootView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(rootView!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Observers are tied to viewLifecycleOwner. They are dropped with each view and registered
     * again for the next one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel.value as SmsLinkageViewModel).localStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(14, SmsLinkageStatusHandler(this)))
        (viewModel.value as SmsLinkageViewModel).status.observe(viewLifecycleOwner, ObserverFunctionWrapper(14, SmsLinkageStatusObserver(this)))
    }

    companion object {
        const val initialPosition = 0
    }
}
