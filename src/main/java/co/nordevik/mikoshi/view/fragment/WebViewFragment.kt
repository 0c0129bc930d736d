/*
 * Shows a web page whose URL is passed as a navigation argument. onCreateView inflates the
 * data-binding layout and makes the window resize for the soft keyboard; onViewCreated then
 * configures the WebView, wipes cookies, cache and history, binds the progress frame to the view
 * model's liveData, and finally launches a coroutine that fetches the stored token for
 * CallbackAdapter. onStart logs the screen view with the URL's query string removed.
 */
package co.nordevik.mikoshi.view.fragment

import analytics.AnalyticsLogger
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.nordevik.mikoshi.R
import app.databinding.WebViewBaseBinding
import kotlinx.coroutines.launch
import app.ui.CallbackAdapter
import app.ui.MultiWebViewClient
import app.viewmodel.RepositoryViewModel

class WebViewFragment : Fragment() {

    var binding: WebViewBaseBinding? = null

    val viewModel: RepositoryViewModel by lazy { ViewModelProvider(this)[RepositoryViewModel::class.java] }

    /**
     * Read lazily from the fragment arguments by navArgs; accessing it when there are no arguments
     * throws.
     */
    val args: WebViewFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<WebViewBaseBinding>(inflater, R.layout.fragment_web_view, container, false)
        // Resizing rather than panning keeps page content above the keyboard; this is skipped if
        // the fragment has no activity.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        var url = args.url
        // Only the part before the query string is logged
        val queryIndex = url.indexOf("?")
        if (queryIndex >= 0) {
            url = try {
                url.substring(0, queryIndex)
            } catch (e: Exception) {
                "Invalid URL."
            }
        }
        AnalyticsLogger.logEvent(
            model.getApplication<Application>(),
            "current_screen",
            mapOf("name" to "web_view", "class" to "WebViewFragment", "url" to url)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was set in onCreateView, which runs before this.
        with(binding!!) {
            val callback = MultiWebViewClient(this@WebViewFragment, 2)
            webView.webViewClient = callback
            webView.settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                loadsImagesAutomatically = true
                domStorageEnabled = true
            }
            // Cookie removal is app-wide and asynchronous with no callback; flush writes the
            // cleared store, and clearCache(true) also removes disk files, so each view starts
            // without earlier session state.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            webView.clearCache(true)
            webView.clearHistory()
        }
        viewModel.liveData.observe(viewLifecycleOwner)
        {
            // The value is cast to Boolean, so any other type throws; binding is read nullably
            // because onDestroyView resets it.
            binding?.progressFrame?.isVisible = it as Boolean
        }
        val model = viewModel
        // Started last, after the client, settings and observer are in place. It runs in
        // the view lifecycle scope, so it is cancelled at onDestroyView.
        // The page loads with the stored token as its AUTH-TOKEN header (CallbackAdapter 8).
        viewLifecycleOwner.lifecycleScope.launch { CallbackAdapter(this@WebViewFragment, 8)(model.repository.getToken()) }
    }
}
