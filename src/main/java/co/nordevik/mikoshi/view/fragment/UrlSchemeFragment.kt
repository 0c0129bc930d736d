/*
 * Runs a login step whose only view is a progress overlay. onViewCreated connects four
 * EmailAuthViewModel LiveData holders to status handlers. It then launches ProviderLoginDispatch
 * with the app password from the navigation arguments and the hosts of two configured URLs.
 * onStart logs a current_screen analytics event each time the screen starts. onDestroyView
 * detaches all four observers, nulls their values and drops the binding, so a later view starts
 * from an empty state.
 */
package co.nordevik.mikoshi.view.fragment

import analytics.AnalyticsLogger
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import app.databinding.FragmentUrlSchemeBinding
import app.ui.CallbackAdapter
import app.ui.ObserverFunctionWrapper
import co.nordevik.mikoshi.model.data.Status
import app.ui.UrlSchemeFragmentArgs
import app.ui.UrlSchemeStatusHandler
import app.ui.UrlSchemeStatusObserver
import app.ui.UrlSchemeStatusObserver2
import app.viewmodel.EmailAuthViewModel
import app.viewmodel.ProviderLoginDispatch

class UrlSchemeFragment : Fragment() {
    var binding: FragmentUrlSchemeBinding? = null
    /**
     * Lazy delegate over the navigation arguments; onViewCreated reads appPassword from it.
     */
    val appViewModel = navArgs<UrlSchemeFragmentArgs>()
    val viewModelLazy = lazy { ViewModelProvider(this)[EmailAuthViewModel::class.java] }

    /**
     * Forces the lazy ViewModelProvider lookup, giving one EmailAuthViewModel per fragment
     * instance that survives view recreation.
     */
    val viewModel: EmailAuthViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_url_scheme, container, false
        )
        // The progress overlay is the only required child; a layout without it fails with the same
        // missing-view error as the other screens.
        val frameLayout = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
        if (frameLayout == null) {
            val resourceName = view.resources.getResourceName(R.id.progress)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val progressBinding = FragmentUrlSchemeBinding(view as ConstraintLayout, frameLayout)
        binding = progressBinding
        return progressBinding.root
    }

    /**
     * Observers are removed before the values are nulled, so the null writes reach no handler.
     * Nulling also stops LiveData from replaying an old status to the next view's observers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val authViewModel = viewModel
        authViewModel.authStatus.removeObservers(viewLifecycleOwner)
        val stepStatus = authViewModel.stepStatus
        stepStatus.removeObservers(viewLifecycleOwner)
        authViewModel.resultStatus.removeObservers(viewLifecycleOwner)
        authViewModel.navigationStatus.removeObservers(viewLifecycleOwner)
        authViewModel.authStatus.value = null
        stepStatus.value = null
        authViewModel.resultStatus.value = null
        authViewModel.navigationStatus.value = null
        binding = null
    }

    /**
     * Logged on every start, including a return from the background, with the application taken
     * from the view model.
     */
    override fun onStart() {
        super.onStart()
        val authViewModel = viewModel
        AnalyticsLogger.logEvent(
            authViewModel.getApplication(),
            "current_screen",
            mapOf(Pair("name", "email_auth"), Pair("class", "UrlSchemeFragment"))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once so every handler below is bound to this view's binding and not to a later
        // one.
        val currentBinding = binding!!
        // The holders are LiveData<Any?>; a status handler gets each Status, a null value (cleared) is skipped.
        viewModel.authStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper<Any?>(16) { (it as Status<*>?)?.let(UrlSchemeStatusHandler(currentBinding, this)) })
        // Unlike the other three holders, this value is passed on without a Status cast.
        viewModel.stepStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper<Any?>(16) { it?.let(CallbackAdapter(this, 7)) })
        viewModel.resultStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper<Any?>(16) { (it as Status<*>?)?.let(UrlSchemeStatusObserver(currentBinding, this)) })
        viewModel.navigationStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper<Any?>(16) { (it as Status<*>?)?.let(UrlSchemeStatusObserver2(currentBinding, this)) })
        val authViewModel = viewModel
        // Only the host parts of the two configured URLs are passed on; a string with no host
        // yields null.
        val host = Uri.parse(getString(R.string.app_url_auth_mail)).host
        val host2 = Uri.parse(getString(R.string.app_url_auth_calendar)).host
        val appPassword = appViewModel.value.appPassword
        // The dispatch runs in viewModelScope, so it is cancelled only when the view model is
        // cleared, not when the view is destroyed, and each new view starts it again.
        authViewModel.viewModelScope.launch {
            ProviderLoginDispatch(authViewModel, appPassword, host, host2)
        }
    }

    companion object {
        const val initialPosition = 0
    }

}
