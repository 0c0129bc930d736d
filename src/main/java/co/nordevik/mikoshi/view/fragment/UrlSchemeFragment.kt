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
import com.google.android.gms.internal.measurement.o0_2
import util.CoroutineLauncher
import delegates.ViewModelDelegate
import lazyinit.LazyFactory
import maps.MapUtils
import app.ui.CallbackAdapter
import app.ui.FragmentArgumentsProvider
import app.ui.ObserverFunctionWrapper
import app.ui.UrlSchemeFragmentArgs
import app.ui.UrlSchemeStatusHandler
import app.ui.UrlSchemeStatusObserver
import app.ui.UrlSchemeStatusObserver2
import ui.ViewModelInitializer
import util.AndroidUtils
import app.viewmodel.EmailAuthViewModel
import app.viewmodel.ProviderLoginDispatch

/**
 * Screen that starts the provider login once its view exists and reports progress through four
 * observed holders.
 */
class UrlSchemeFragment : Fragment() {
    var binding: o0_2? = null
    val appViewModel = ViewModelDelegate(UrlSchemeFragmentArgs::class, FragmentArgumentsProvider(this, 19))
    val viewModelLazy = LazyFactory.create(ViewModelInitializer(this, 9))

    /**
     * Each read goes through the lazy, so the same instance is returned after the first access.
     */
    val viewModel: EmailAuthViewModel
        get() = viewModelLazy.value as EmailAuthViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_url_scheme, container, false
        )
        // The progress view is the only child this layout requires.
        val frameLayout = AndroidUtils.findChildViewById(R.id.progress, view) as FrameLayout?
        if (frameLayout == null) {
            val resourceName = view.resources.getResourceName(R.id.progress)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val progressBinding = o0_2(view as ConstraintLayout, frameLayout, 4)
        binding = progressBinding
        return progressBinding.c as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are removed first, so handlers registered by this view see none of the calls
        // that follow. The binding is cleared last and stays set until then.
        val authViewModel = viewModel
        authViewModel.authStatus.removeObservers(viewLifecycleOwner)
        val stepStatus = authViewModel.stepStatus
        stepStatus.removeObservers(viewLifecycleOwner)
        authViewModel.authStatus.k(null)
        stepStatus.k(null)
        binding = null
    }

    override fun onStart() {
        // Logged on every start, so returning to this screen records the event again.
        super.onStart()
        val authViewModel = viewModel
        AnalyticsLogger.logEvent(
            authViewModel.d(),
            "current_screen",
            MapUtils.mapOf(Pair("name", "email_auth"), Pair("class", "UrlSchemeFragment"))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in onCreateView, which always runs before onViewCreated.
        val currentBinding = binding!!
        viewModel.authStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(16, UrlSchemeStatusHandler(currentBinding, this)))
        viewModel.stepStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(16, CallbackAdapter(this, 7)))
        viewModel.resultStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(16, UrlSchemeStatusObserver(currentBinding, this)))
        viewModel.navigationStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(16, UrlSchemeStatusObserver2(currentBinding, this)))
        val authViewModel = viewModel
        // Only the hosts of the two URL strings are passed on. Uri.getHost returns null when a
        // string has no host part.
        val host = Uri.parse(getString(R.string.app_url_auth_mail)).host
        val host2 = Uri.parse(getString(R.string.app_url_auth_calendar)).host
        val appPassword = (appViewModel.value as UrlSchemeFragmentArgs).appPassword
        // Runs in the view model's scope. A new dispatch is launched each time the view is
        // created.
        CoroutineLauncher.launch(
            AndroidUtils.viewModelScope(authViewModel),
            null,
            0,
            ProviderLoginDispatch(authViewModel, appPassword, host, host2, null),
            3
        )
    }

    companion object {
        const val initialPosition = 0
    }

}
