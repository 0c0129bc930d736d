/*
 * Shows an HTML string, passed in through navigation arguments, in a WebView that starts from a
 * cleared state. onCreateView inflates and keeps the data-binding layout. onViewCreated configures
 * the WebView, wipes cookies, cache and history, attaches the client and loads the markup.
 * onDestroyView drops the binding reference.
 */
package co.nordevik.mikoshi.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import co.nordevik.mikoshi.R
import app.databinding.WebViewBaseBinding
import app.ui.HtmlWebViewFragmentArgs
import app.ui.MultiWebViewClient

class HTMLWebViewFragment : Fragment() {

    private val viewModelLazy = navArgs<HtmlWebViewFragmentArgs>()

    // ビュー バインディング クラス
    var binding: WebViewBaseBinding? = null

    // onCreateView で view バインディングを設定する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<WebViewBaseBinding>(inflater, R.layout.fragment_web_view, container, false)
        this.binding = binding
        return binding.root
    }

    // onDestroyView でバインドを null に設定する
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs after onCreateView, so the inflated layout must hold R.id.webView; the annotation
     * silences the lint warning for turning on JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val webView = view.findViewById<WebView>(R.id.webView)
        
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Together with the wide viewport, overview mode zooms out so a page wider than the screen
        // fits its width; pinch zoom stays on while the on-screen buttons are hidden.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.loadsImagesAutomatically = true

        val cookieManager = CookieManager.getInstance()
        // Cookie removal runs asynchronously, so the page load below
        // can begin before every cookie is gone.
        cookieManager.removeAllCookies(null)

        webView.clearCache(true)
        webView.clearHistory()

        // The client is attached before the load call so that it receives the callbacks for this
        // page.
        webView.setWebViewClient(MultiWebViewClient(this, 1))
        // With a null base URL the document gets no real origin, so relative links in the HTML
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, (viewModelLazy.value as HtmlWebViewFragmentArgs).html, "text/html", "UTF-8", null)
        webView.requestFocus()
    }

    companion object {
        const val defaultCode = 0
    }
}
