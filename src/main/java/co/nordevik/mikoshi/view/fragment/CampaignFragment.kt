/*
 * Shows the campaign home screen: a banner carousel with dot indicators, a campaign list, a menu
 * grid inside a pull-to-refresh layout, and an ad banner. onCreateView inflates the binding, wires
 * the adapters and starts the ViewModel loads. onViewCreated attaches LiveData observers to the
 * ViewModel's status fields and creates the carousel handler. onDestroyView detaches observers,
 * resets status values and tears down the ad banner and pending carousel scrolls. The companion
 * functions read the fragment's binding and handler, so they only work between onViewCreated and
 * onDestroyView.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package co.nordevik.mikoshi.view.fragment

import app.campaign.BannerCarouselAdapter
import app.campaign.CampaignAdapter
import app.campaign.CampaignMenuAdapter
import analytics.AnalyticsLogger
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import app.wrapper.MultiCallback
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.google.firebase.messaging.FirebaseMessaging
import app.databinding.CampaignBinding
import kotlinx.coroutines.launch
import listener.TaskCompleteListener
import observer.ObserverAdapter
import pager.PageChangeCallback
import runnable.CarouselRunnable
import app.ui.CampaignFragmentCallbackHolder
import app.ui.CampaignFragmentHolder
import app.ui.CampaignMenuClickHandler
import app.ui.CampaignPurchaseLogObserver
import app.ui.CampaignStateObserver
import app.ui.CampaignStatusHandler
import app.ui.CampaignStatusHandler2
import app.ui.CampaignStatusObserver
import app.ui.CampaignToWebViewDirections
import app.ui.CampaignUserAgentObserver
import app.ui.FloatRange
import app.ui.FragmentCallbacks
import app.ui.FragmentMenuHandler
import app.ui.PointHistoryStatusCallback
import app.ui.ReauthRequiredHandler
import app.ui.ReviewStatusHandler
import app.ui.UnusedMarkerInterfaceTwo
import app.ui.ViewModelInitializer
import app.viewmodel.AccountsLoadCoroutine2
import app.viewmodel.bannersCoroutine
import app.viewmodel.LinkedAccountViewModel
import app.viewmodel.FetchCampaignTopMenus
import app.viewmodel.fetchCampaignsCoroutine
import app.viewmodel.fetchPurchaseLogs
import app.viewmodel.fetchUserId
import app.viewmodel.loadPointHistory
import app.ui.WelcomePointStatusHandler
import app.viewmodel.PointsLoad

/**
 * The fragment is its own MaxAdView listener, so the banner created in onCreateView reports its
 * events to the callbacks below.
 */
class CampaignFragment : Fragment(), MaxAdViewAdListener, UnusedMarkerInterfaceTwo {

    /**
     * Created on first access, which is the first read in onCreateView; the cast throws
     * ClassCastException if the initializer returns another type.
     */
    val viewModel by lazy { ViewModelInitializer(this, 3).invoke() as LinkedAccountViewModel }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED; the grant result is ignored, so the screen behaves the same
     * whether notifications are allowed or not.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ -> }

    /**
     * Non-null only from onCreateView until onDestroyView; onViewCreated and the companion
     * functions dereference it with !!.
     */
    var binding: CampaignBinding? = null
    var currentPage = 0
    /**
     * Both lateinit values are set in onViewCreated, so onDestroyView and restartCarousel throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var carouselHandler: Handler
    lateinit var carouselRunnable: CarouselRunnable

    val carouselAdapter = BannerCarouselAdapter(
        CampaignFragmentCallbackHolder(this)
    )

    val sectionAdapter = CampaignAdapter(
        FragmentCallbacks(this, 0)
    )

    val gridAdapter = CampaignMenuAdapter(
        CampaignMenuClickHandler(this, 0), CampaignMenuClickHandler(this, 1), CampaignFragmentHolder(this)
    )

    var menuItem: MenuItem? = null
    var items: List<co.nordevik.mikoshi.model.data.Campaign> = emptyList()

    /**
     * A null ID only shows a dialog built from the preparing title and message strings; it is
     * non-cancelable, so the OK button is the only way to close it.
     */
    fun handleCampaignId(campaignId: String?) {
        if (campaignId != null) {
            navigateToCampaign(campaignId)
        } else {
            val message = requireContext().getString(R.string.title_campaign_ow_preparing_message)
            val title = requireContext().getString(R.string.title_campaign_ow_preparing_title)
            AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).setCancelable(false).show()
        }
    }

    /**
     * The request is dropped silently when the ID is null, when the fragment is below STARTED, or
     * when it is hosted outside MainActivity.
     */
    fun navigateToCampaign(campaignId: String?) {
        if (campaignId == null) return
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && activity is MainActivity) {
            val action: CampaignToWebViewDirections = CampaignFragmentDirections.Companion.createRequest(campaignId)
            // NavController.navigate throws IllegalArgumentException when the current destination
            // has no such action, for example on a second tap after navigation already happened;
            // that case is only logged.
            try {
                findNavController().navigate(action)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

                /**
                 * Every ad callback is empty, so the banner loads and shows without the fragment
                 * reacting to success, failure, clicks or expansion.
                 */
                override fun onAdLoaded(ad: MaxAd) {}
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {}
                override fun onAdClicked(ad: MaxAd) {}
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<CampaignBinding>(inflater, R.layout.fragment_campaign, container, false)
        this.binding = binding
        val viewModel = this.viewModel
        // This fetch and the loads below run in viewModelScope, so they continue if the view is
        // destroyed and stop only when the ViewModel is cleared; each launch is its own coroutine,
        // so they run concurrently.
        viewModel.viewModelScope.launch { viewModel.fetchUserId() }

        // ViewPager 設定
        binding.bannerViewPager.adapter = carouselAdapter
        // Keeping two pages on each side attached lets neighbouring banners be drawn beside the
        // current one once clipping is turned off below.
        binding.bannerViewPager.offscreenPageLimit = 2
        val pageMarginPx = resources.getDimension(R.dimen.item_horizontal_margin)
        val offsetPx = resources.getDimension(R.dimen.item_horizontal_margin3)
        binding.bannerViewPager.setPageTransformer(FloatRange(offsetPx, pageMarginPx))
        binding.bannerViewPager.clipToPadding = false
        binding.bannerViewPager.clipChildren = false
        // ViewPager2's first child is its internal RecyclerView, so this removes the overscroll
        // glow at both ends.
        binding.bannerViewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        // Passing false skips the scroll animation, so the first frame already shows that page.
        binding.bannerViewPager.setCurrentItem(1, false) // 初期は1から
        binding.bannerViewPager.registerOnPageChangeCallback(PageChangeCallback(this, 2))


        binding.campaignRecyclerView.adapter = sectionAdapter
        val context = requireContext()

        // Item Divider装飾
        val drawable = ContextCompat.getDrawable(context, R.drawable.recycler_view_divider_style)
        // The divider is added only when the drawable resource resolves; otherwise the list has no
        // decoration.
        if (drawable != null) {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(drawable)
            }
            binding.campaignRecyclerView.addItemDecoration(decoration)
        }

        // SwipeRefreshLayout 設定
        val accentColor = ContextCompat.getColor(context, R.color.mikoshi_button_orange)
        binding.swipeRefresh.setColorSchemeColors(accentColor)
        binding.swipeRefresh.setOnRefreshListener(MultiCallback(this, 5))


        // RecyclerView for Grid
        binding.menuRecyclerView.apply {
            // A span count of 1 lays the menu items out as a single column.
            layoutManager = GridLayoutManager(context, 1)
            adapter = gridAdapter
        }

        // Bound to viewLifecycleOwner with RESUMED, so the menu entries appear only while the view
        // is resumed and are removed when it is destroyed.
        requireActivity().addMenuProvider(FragmentMenuHandler(this, 0), viewLifecycleOwner, Lifecycle.State.RESUMED)
        // On API 33 and above the request is launched when the permission is not granted (0 is
        // PERMISSION_GRANTED) or when no rationale should be shown; older versions grant
        // notifications without a runtime request.
        if (Build.VERSION.SDK_INT >= 33 && (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0 || !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS"))) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
        // The messaging token is requested each time the view is created, and the outcome goes to
        // TaskCompleteListener.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskCompleteListener(this, 0))
        viewModel.viewModelScope.launch { viewModel.fetchCampaignsCoroutine(false) }
        viewModel.viewModelScope.launch { PointsLoad(viewModel) }
        viewModel.viewModelScope.launch { viewModel.loadPointHistory() }
        viewModel.viewModelScope.launch { viewModel.fetchPurchaseLogs() }
        viewModel.viewModelScope.launch { viewModel.bannersCoroutine(false) }
        viewModel.viewModelScope.launch { FetchCampaignTopMenus(viewModel, false)() }
        viewModel.viewModelScope.launch { AccountsLoadCoroutine2(viewModel)() }

        // The banner is created in code, and its listener is set before loadAd so that load events
        // reach this fragment.
        val adView = MaxAdView("YOUR_MAX_AD_UNIT_ID", context)
        adView.setListener(this)

        // The height comes from a dimension resource in pixels, and the width fills the container.
        val h = resources.getDimensionPixelSize(R.dimen.max_banner_height)

        val color = resources.getColor(R.color.mikoshi_background_white, context.theme)
        adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)

        adView.setBackgroundColor(color)
        binding.maxAdBanner.addView(adView)

        adView.loadAd()

        return binding.root
    }

    /**
     * Observers are removed and status values reset to null so that, when the view is recreated,
     * LiveData does not deliver the last status to the new observers and repeat its handling.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.also {

            it.linkedAccounts.removeObservers(this.viewLifecycleOwner)
            it.categoriesStatus.removeObservers(this.viewLifecycleOwner)
            it.accountStatus.removeObservers(this.viewLifecycleOwner)
            it.passcodeStatus.removeObservers(this.viewLifecycleOwner)
            it.messagesStatus.removeObservers(this.viewLifecycleOwner)
            it.accountsStatus.removeObservers(this.viewLifecycleOwner)
            it.oauthStatus.removeObservers(this.viewLifecycleOwner)
            it.toastStatus.removeObservers(this.viewLifecycleOwner)

            it.loginStatus.value = null
            it.accountStatus.value = null
            it.passcodeStatus.value = null
            it.messagesStatus.value = null
            it.accountsStatus.value = null
            it.categoriesStatus.value = null
            it.toastStatus.value = null
        }
        // Each MaxAdView child is destroyed before the binding reference is dropped, so the banner
        // is released together with the view.
        binding?.maxAdBanner?.let { c -> for (i in 0 until c.childCount) (c.getChildAt(i) as? MaxAdView)?.destroy() }
        this.binding = null
        // Cancels a pending auto-scroll so the runnable does not fire after the view is gone.
        carouselHandler.removeCallbacks(carouselRunnable)
    }

    /**
     * Runs on every start, so returning from the back stack or from another app logs the screen
     * event again.
     */
    override fun onStart() {
        super.onStart()
        val viewModel = this.viewModel
        AnalyticsLogger.logEvent(
            viewModel.getApplication<Application>(),
            "current_screen",
            mapOf("name" to "campaign", "class" to "CampaignFragment")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView always assigns binding before this callback runs, so the !! holds here.
        val b = binding!!

        // Each status field gets its own handler bound to this fragment, and each is scoped to
        // viewLifecycleOwner so it stops with the view.
        viewModel.let {
            it.loginStatus.observe(viewLifecycleOwner, ObserverAdapter(8, CampaignStatusHandler2(b, this)))
            it.linkedAccounts.observe(viewLifecycleOwner, ObserverAdapter(8, CampaignMenuClickHandler(this, 2)))
            it.categoriesStatus.observe(viewLifecycleOwner, ObserverAdapter(8, PointHistoryStatusCallback(this)))
            it.passcodeStatus.observe(viewLifecycleOwner, ObserverAdapter(8, WelcomePointStatusHandler(this)))
            it.messagesStatus.observe(viewLifecycleOwner, ObserverAdapter(8, ReviewStatusHandler(this)))
            it.accountsStatus.observe(viewLifecycleOwner, ObserverAdapter(8, CampaignStateObserver(this)))
            it.deleteStatus.observe(viewLifecycleOwner, ObserverAdapter(8, CampaignPurchaseLogObserver(this)))
            it.imapStatus.observe(viewLifecycleOwner, ObserverAdapter(8, CampaignUserAgentObserver(this)))
            it.oauthStatus.observe(viewLifecycleOwner, ObserverAdapter(8, CampaignStatusObserver(b, this)))
            it.errorStatus.observe(viewLifecycleOwner, ObserverAdapter(8, CampaignStatusHandler(b, this)))
            it.toastStatus.observe(viewLifecycleOwner, ObserverAdapter(8, ReauthRequiredHandler(this)))
        }

        // Created after the view exists and on the main looper, so the runnable runs on the UI
        // thread.
        carouselHandler = Handler(Looper.getMainLooper())
        carouselRunnable = CarouselRunnable(this, 13)
    }

    companion object {

        // Cancels any pending auto-scroll and schedules the next one only when there is more than one banner
        @JvmStatic
        fun restartCarousel(fragment: CampaignFragment) {
            // Removing first keeps at most one run pending, so repeated calls restart the timer
            // instead of stacking scrolls.
            fragment.carouselHandler.removeCallbacks(fragment.carouselRunnable)
            if (fragment.carouselAdapter.itemCount > 1) {
                // With three banners the next scroll is posted 5000 ms later; with one or zero
                // banners nothing is posted, so the carousel stays still.
                fragment.carouselHandler.postDelayed(fragment.carouselRunnable, 5000)
            }
        }

        @JvmStatic
        fun showContent(fragment: CampaignFragment) {
            val binding = fragment.binding!!
            binding.loadingLayout.setVisibility(View.GONE)
            binding.swipeRefresh.setVisibility(View.VISIBLE)
        }

        @JvmStatic
        fun updateIndicators(fragment: CampaignFragment, currentRealPosition: Int) {
            val binding = fragment.binding!!
            binding.pageIndicatorLayout.removeAllViews()
            val count = fragment.carouselAdapter.itemCount
            for (i in 0 until count) {
                val imageView = ImageView(fragment.requireContext())
                val drawableRes = if (i == currentRealPosition) {
                    R.drawable.image_page_indicator_selected_dot
                } else {
                    R.drawable.image_page_indicator_unselected_dot
                }
                imageView.setImageResource(drawableRes)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // setMargins takes pixels, so the 16 is not scaled by screen density.
                    setMargins(16, 0, 16, 0)
                }
                imageView.layoutParams = params
                binding.pageIndicatorLayout.addView(imageView)
            }
        }
    }
}
