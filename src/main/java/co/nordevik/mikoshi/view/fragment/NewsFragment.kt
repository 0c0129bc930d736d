/*
 * Shows a swipe-to-refresh news list backed by a HomeListAdapter owned by the fragment.
 * onCreateView finds the progress overlay, RecyclerView and SwipeRefreshLayout, reporting the
 * first missing one. It then attaches the adapter with a divider and a refresh listener that runs
 * NewsPageLoader with true in the view model's scope. onViewCreated observes the view model's
 * status through NewsStatusObserver and starts a load with false. onDestroyView removes the status
 * observers and sets the status to null before dropping the binding, so an observer on a later
 * view receives null rather than the previous status.
 */
package co.nordevik.mikoshi.view.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.campaign.HomeListAdapter
import co.nordevik.mikoshi.R
import com.appsflyer.AppsFlyerLib
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentNewsBinding
import androidx.lifecycle.viewModelScope
import app.ui.ObserverFunctionWrapper
import kotlinx.coroutines.launch
import app.ui.NewsFragmentHolder
import app.ui.NewsStatusObserver
import app.ui.ViewModelInitializer
import app.viewmodel.CalendarAccountsViewModel
import app.viewmodel.NewsPageLoader

class NewsFragment : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView; the !! accesses throw outside that
     * span.
     */
    var binding: FragmentNewsBinding? = null
    var lastRefreshTime: Long = 0
    /**
     * Resolved on first use and cast to CalendarAccountsViewModel; a result of any other type
     * throws ClassCastException.
     */
    val viewModel: CalendarAccountsViewModel by lazy { ViewModelInitializer(this, 23)() as CalendarAccountsViewModel }
    /**
     * Created with the fragment rather than the view, so the same adapter and its contents are
     * reattached to each newly inflated RecyclerView.
     */
    val adapter = HomeListAdapter(NewsFragmentHolder(this), 1)
    val newsItems = ArrayList<Any>()
    val pendingItems = ArrayList<Any>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.progress
        // Nested lookups advance missingId before each find, so the throw below names the first
        // view that is absent.
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
        if (progress != null) {
            missingId = R.id.recycler_view_news
            val recyclerViewCampaignList = ViewBindings.findChildViewById<View>(view, R.id.recycler_view_news) as RecyclerView?
            if (recyclerViewCampaignList != null) {
                missingId = R.id.swipe_refresh
                val swipeRefreshCampaignList = ViewBindings.findChildViewById<View>(view, R.id.swipe_refresh) as SwipeRefreshLayout?
                if (swipeRefreshCampaignList != null) {
                    this.binding = FragmentNewsBinding(
                        view as ConstraintLayout,
                        progress,
                        recyclerViewCampaignList,
                        swipeRefreshCampaignList
                    )

                    binding?.recyclerView?.apply {
                        // Qualified with this@NewsFragment, because inside apply a bare adapter
                        // would mean the RecyclerView's own property.
                        this.adapter = this@NewsFragment.adapter
                        // The divider is added only when the drawable resolves. Each call
                        // decorates a freshly inflated RecyclerView, so decorations do not pile up
                        // across view recreations.
                        ContextCompat.getDrawable(requireContext(), R.drawable.recycler_view_divider_style)?.also { drawable ->
                            addItemDecoration(
                                DividerItemDecoration(this@NewsFragment.context, DividerItemDecoration.VERTICAL).apply {
                                    setDrawable(drawable)
                                }
                            )
                        }
                    }

                    // スワイプ
                    binding?.swipeRefresh?.let {
                        // The refresh spinner is drawn in the app's orange colour resource.
                        it.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mikoshi_button_orange))
                        // Each swipe starts a load with true in viewModelScope. The coroutine
                        // belongs to the view model, not the view, so it keeps running if the view
                        // is destroyed and is cancelled only when the view model is cleared.
                        it.setOnRefreshListener { viewModel.viewModelScope.launch { NewsPageLoader(viewModel, true)() } }
                    }

                    // Sends an AppsFlyer event with the application as context every time the view
                    // is created.
                    AppsFlyerLib.getInstance().logEvent(
                        viewModel.getApplication<Application>(),
                        "test_af_event_on_news",
                        mapOf("test_event" to "ok")
                    )

                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.apply {
            // Observers are removed first, so setting null does not reach the old
            // NewsStatusObserver, which still holds this view's binding.
            status.removeObservers(viewLifecycleOwner)
            status.value = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is built with the current binding and tied to viewLifecycleOwner, so it
        // ends together with the view whose binding it holds.
        viewModel.status.observe(viewLifecycleOwner, ObserverFunctionWrapper(3, NewsStatusObserver(binding!!, this)))
        // The initial load passes false, while the swipe path passes true. It runs on every view
        // creation, including a return from the back stack.
        viewModel.viewModelScope.launch { NewsPageLoader(viewModel, false)() }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
