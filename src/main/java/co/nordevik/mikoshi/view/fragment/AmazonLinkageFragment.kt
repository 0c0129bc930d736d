package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.click.DispatchingClickListener
import app.ui.AmazonLinkageCallback
import app.ui.AmazonLinkageFragmentArgs
import app.ui.AmazonLinkageProvider
import app.ui.AmazonLinkageStatusObserver
import app.ui.MultiWebViewClient
import app.viewmodel.AmazonLinkageViewModel
import app.viewmodel.AmazonUrlsLoader
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.databinding.FragmentAmazonLinkageBinding
import kotlinx.coroutines.launch

/**
 * Amazon連携Fragment.
 * Shows the Amazon sign-in page (loginUrl) in a web view; MultiWebViewClient pattern 0 watches the
 * cookies and calls [startAnalysis] once the user is signed in. The view model then fetches each
 * server-given URL and posts its HTML (POST v1/users/me/amazon_urls/html), and the screen shows
 * "取得データ n / total" with a suspend/resume button.
 */
class AmazonLinkageFragment : Fragment() {

    /** Navigation arguments (uid, accountId, loginUrl). */
    val viewModel = navArgs<AmazonLinkageFragmentArgs>()

    val vmLazy = lazy(AmazonLinkageProvider(this, 3))
    val vm: AmazonLinkageViewModel
        get() = vmLazy.value as AmazonLinkageViewModel

    val accountId: String by lazy { AmazonLinkageProvider(this, 0)() as String }
    val loginUrl: String by lazy { AmazonLinkageProvider(this, 1)() as String }

    /** The linked account's address, shown on the result panel. */
    val pendingCode: String by lazy { AmazonLinkageProvider(this, 2)() as String }

    var binding: FragmentAmazonLinkageBinding? = null

    /** The Amazon cookies read when sign-in was detected. */
    var loginCookies: String? = null

    /** Set once the URL list was started, so later page loads do not start it again. */
    var analysisStarted = false

    /** The model that holds the linkage progress and its pause switch. */
    fun getLinkageModel(): AmazonLinkageViewModel = vm

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_amazon_linkage, container, false)
        // 必須のViewが見つからない場合は例外
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val webView = ViewBindings.findChildViewById<View>(view, R.id.web_view) as WebView?
            ?: missingView(R.id.web_view)
        val resultLayout = ViewBindings.findChildViewById<View>(view, R.id.result_layout) as LinearLayout?
            ?: missingView(R.id.result_layout)
        val idLabel = ViewBindings.findChildViewById<View>(view, R.id.id_label) as TextView?
            ?: missingView(R.id.id_label)
        val countText = ViewBindings.findChildViewById<View>(view, R.id.count_text) as TextView?
            ?: missingView(R.id.count_text)
        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
            ?: missingView(R.id.progress_bar)
        val actionButton = ViewBindings.findChildViewById<View>(view, R.id.action_button) as Button?
            ?: missingView(R.id.action_button)
        val progressContainer = ViewBindings.findChildViewById<View>(view, R.id.progress_container) as FrameLayout?
            ?: missingView(R.id.progress_container)
        val progressLayout = ViewBindings.findChildViewById<View>(view, R.id.progress_layout) as FrameLayout?
            ?: missingView(R.id.progress_layout)
        binding = FragmentAmazonLinkageBinding(
            view as FrameLayout, webView, resultLayout, idLabel, countText, progressBar, actionButton,
            progressContainer, progressLayout
        )

        // 中断・再開ボタン
        actionButton.setOnClickListener(DispatchingClickListener(this, 3))

        vm.linkStatus.observe(viewLifecycleOwner, Observer(AmazonLinkageCallback(this, 0)))
        vm.loadingStatus.observe(viewLifecycleOwner, Observer(AmazonLinkageCallback(this, 1)))
        vm.resultStatus.observe(viewLifecycleOwner, Observer(AmazonLinkageCallback(this, 2)))
        vm.errorStatus.observe(viewLifecycleOwner, Observer(AmazonLinkageStatusObserver(this)))

        // Amazonのログインページ
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)
        webView.webViewClient = MultiWebViewClient(this, 0)
        webView.loadUrl(loginUrl)
        return view
    }

    /**
     * The paused state: the progress bar is hidden and the button offers to resume. The linkage
     * stops after the URL in flight (LoadAmazonUrl then posts resultStatus).
     */
    fun showRestartState() {
        getLinkageModel().isSuspended = true
        binding?.apply {
            progressBar.visibility = View.GONE
            actionButton.text = getText(R.string.app_restart)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.webView?.destroy()
        binding = null
    }

    companion object {
        /**
         * Called by MultiWebViewClient when the sign-in cookies are seen: hides the web view behind
         * the progress overlay and starts the linkage with the URL list that the select-account
         * screen stored (AmazonUrlsLoader).
         */
        @JvmStatic
        fun startAnalysis(fragment: AmazonLinkageFragment) {
            if (fragment.analysisStarted) return
            fragment.analysisStarted = true
            fragment.binding?.progressContainer?.isVisible = true
            val vm = fragment.vm
            vm.accountId = fragment.accountId
            vm.contactId = fragment.accountId
            vm.loginCookies = fragment.loginCookies
            vm.urlIndex = 0
            vm.retryCount = 0
            vm.isSuspended = false
            vm.viewModelScope.launch { AmazonUrlsLoader(vm).run() }
        }
    }
}
