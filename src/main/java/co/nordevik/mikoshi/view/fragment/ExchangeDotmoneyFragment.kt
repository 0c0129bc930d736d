/*
 * Drives a request screen: requestExchange shows contentContainer, disables the confirm button and
 * launches DotmoneyExchangeFetch in the ViewModel's scope. It runs once from onViewCreated and
 * again on every onResume. onCreateView checks that five child views exist, throwing a
 * NullPointerException naming any that is missing, and builds a ScrollDialogBinding from the root
 * and three of them. Confirm clicks go through DispatchingClickListener with this fragment, and
 * reauthStatus updates are passed to ExchangeDotmoneyStatusObserver for as long as the view lives.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R
import androidx.lifecycle.viewModelScope
import app.click.DispatchingClickListener
import app.databinding.ScrollDialogBinding
import app.viewmodel.DotmoneyExchangeFetch
import kotlinx.coroutines.launch
import app.ui.ExchangeDotmoneyStatusObserver
import app.viewmodel.AccountSettingsViewModel2

/**
 * ドットマネー交換フラグメント
 */
class ExchangeDotmoneyFragment : Fragment() {
    /**
     * Lazy and fragment-scoped, so the same instance survives view recreation.
     */
    private val viewModel by lazy { ViewModelProvider(this)[AccountSettingsViewModel2::class.java] }
    private var binding : ScrollDialogBinding? = null

    var pendingText : String? = null
    /**
     * Requires a live binding; calling it before onCreateView or after onDestroyView throws.
     */
    fun requestExchange() {
        binding!!.contentContainer.visibility = View.VISIBLE
        binding!!.confirmButton.isEnabled = false
        // viewModelScope outlives the view, so the fetch keeps running after the view is destroyed
        // and is cancelled only when the ViewModel is cleared; run receives the coroutine's own
        // scope.
        viewModel.viewModelScope.launch { DotmoneyExchangeFetch(viewModel).run(this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_exchange_dotmoney, container, false)
        // 必須ビューが見つからない場合の例外
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val exchangeDegiceAnnounce = ViewBindings.findChildViewById<TextView>(view, R.id.exchange_degice_announce)
            ?: throw missingView(R.id.exchange_degice_announce)
        // This lookup and the next are only presence checks with discarded results, so a layout
        // lacking either view still throws.
        ViewBindings.findChildViewById<ImageView>(view, R.id.exchange_degice_image)
            ?: throw missingView(R.id.exchange_degice_image)
        ViewBindings.findChildViewById<TextView>(view, R.id.exchange_degice_label)
            ?: throw missingView(R.id.exchange_degice_label)
        val exchangeRequest = ViewBindings.findChildViewById<Button>(view, R.id.exchange_request)
            ?: throw missingView(R.id.exchange_request)
        val progress = ViewBindings.findChildViewById<FrameLayout>(view, R.id.progress)
            ?: throw missingView(R.id.progress)
        // The layout root must be a ScrollView, or this cast throws ClassCastException.
        binding = ScrollDialogBinding(view as ScrollView, exchangeDegiceAnnounce, exchangeRequest, progress, 0)

        with(binding!!) {
            // The button starts disabled; requestExchange disables it again on each request.
            confirmButton.isEnabled = false
            confirmButton.setOnClickListener {
                // Builds a new DispatchingClickListener for each click, passing this fragment.
                DispatchingClickListener(this@ExchangeDotmoneyFragment, 12).onClick(it)
            }
        }
        return binding!!.scrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Requests again on every resume, including the first one right after onViewCreated.
        requestExchange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after onCreateView has assigned the binding, so the force-unwrap holds here.
        val statusObserver = ExchangeDotmoneyStatusObserver(binding!!, this)
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        viewModel.reauthStatus.observe(viewLifecycleOwner) { statusObserver(it) }
        requestExchange()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
    }
}
