/*
 * Hosts the app's navigation host with a bottom navigation bar and an AppLovin MAX banner placed
 * directly above it, and picks the start screen from the saved registration state. onCreate runs
 * in a fixed order: SDK and security-provider setup, a one-time random ID in the local store, the
 * launch deep link, layout inflation, banner insertion, navigation setup, observation of the view
 * model's status, and the Play in-app update check. Deep links that arrive later go through
 * onNewIntent, which stores callback query parameters or navigates by host. A failed
 * security-provider install shows a Google Play services dialog with request code 2222; returning
 * from it makes onPostResume retry the install.
 */
package co.nordevik.mikoshi.view

import analytics.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.App
import co.nordevik.mikoshi.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import app.ui.ActionCampaignFragmentToEnqueteDetailFragment
import java.util.HashSet
import java.util.UUID
import kotlin.Pair
import mainui.DestinationListener
import app.click.DialogClickAction
import app.click.DispatchingClickListener
import app.wrapper.MultiCallback
import app.click.ItemRefreshJob
import app.click.ItemSyncJob
import app.click.StartupResultHandler
import app.data2.LocalStore as CorePreferences
import app.viewmodel.CheckAnalysisState2
import app.viewmodel.MallItemUrlViewModel as MainViewModel
import kotlinx.coroutines.CoroutineScope
import app.ui.ClickDispatcher
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.view.fragment.EventLogDataHolder
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment
import co.nordevik.mikoshi.view.fragment.EventLogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), ProviderInstaller.ProviderInstallListener, MaxAdViewAdListener, EventLogHolder {

    companion object {
        const val initialIndex: Int = 0
    }

    /**
     * Root ConstraintLayout of activity_main; it is set in onCreate before setContentView and set
     * to null in onDestroy, so the code that force-unwraps it only works between those two calls.
     */
    var binding: ConstraintLayout? = null
    /**
     * Stays null until onCreate looks it up from nav_host_fragment; onNewIntent does nothing while
     * it is still null.
     */
    var navController: NavController? = null
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Kept so that onDestroy can unregister the same listener that onCreate registered.
     */
    var appUpdateListener: InstallStateUpdatedListener? = null
    lateinit var viewModel: MainViewModel
    /**
     * Set by onActivityResult when the Play services error dialog returns, then read and cleared
     * by onPostResume, so each return triggers at most one retry.
     */
    var providerRetryPending: Boolean = false
    lateinit var adView: MaxAdView


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that any views created during creation use it.
        setTheme(R.style.Theme_Mikoshi)
        super.onCreate(savedInstanceState)
        val sdkKey = "YOUR_APPLOVIN_SDK_KEY"
        val initConfig = AppLovinSdkInitializationConfiguration
            .builder(sdkKey, this)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()


        // MultiCallback kind 4: once AppLovin is initialised, the app-open ad manager starts.
        AppLovinSdk.getInstance(this).initialize(initConfig, MultiCallback(this, 4))
        // The install runs asynchronously; its result comes back to onProviderInstalled or
        // onProviderInstallFailed on this activity.
        ProviderInstaller.installIfNeededAsync(this, this)

        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        val context: App = this.getApplication() as App

        val corePreferences: CorePreferences = context.preferences

        // ランダムIDが未保存なら生成して保存する
        val liveSessionState: String? = corePreferences.getString(corePreferences.uuidKey)

        // Only a missing value triggers a new ID; a stored empty string counts as present, so an
        // existing value is never replaced here.
        if (liveSessionState == null) {
            val uid: String = UUID.randomUUID().toString()
            corePreferences.putString(corePreferences.uuidKey, uid)
        }

        val jumpUri: Uri? = this.intent?.data
        if (jumpUri != null) {
            val host = jumpUri.host
            // The screen query parameter wins over the host; for example a URI whose host is
            // shopping_detail, with item_id=42 and no screen parameter, yields target
            // shopping_detail and item 42.
            val targetID = jumpUri.getQueryParameter("screen") ?: host
            if (targetID?.startsWith("shopping_detail") ?: false || targetID ==
                "shopping_detail"
            ) {
                val mallItemID = jumpUri.getQueryParameter("item_id")
                if (mallItemID != null) {
                    // ItemRefreshJob gets only the item ID; ItemSyncJob also gets the navigation
                    // controller.
                    if (navController == null) {
                        // Both jobs run in a new IO scope that is not bound to this activity's
                        // lifecycle, so destroying the activity does not cancel them.
                        CoroutineScope(Dispatchers.IO).launch {
                            ItemRefreshJob(
                                this@MainActivity,
                                mallItemID
                            ).run()
                        }
                    } else {
                        CoroutineScope(Dispatchers.IO).launch {
                            ItemSyncJob(
                                this@MainActivity,
                                mallItemID,
                                navController!!
                            ).run()
                        }
                    }
                }
            }
        }

        val inflatedView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // If the layout lacks the bottom navigation view, creation fails with a
        // NullPointerException that names the missing ID.
        val bottomNavigationView = ViewBindings.findChildViewById<View>(inflatedView, R.id.bottom_navigation_view) as BottomNavigationView?
        if (bottomNavigationView == null) {
            val resourceName = inflatedView.resources.getResourceName(R.id.bottom_navigation_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The inflated root serves both as the content view and as the parent that receives the
        // banner.
        val rootLayout = inflatedView as ConstraintLayout
        binding = rootLayout

        setContentView(binding!!)

        // The banner reports load and display events to this activity, whose listener methods all
        // do nothing.
        val sdkBannerAdView = MaxAdView("YOUR_AD_UNIT_ID", this)
        adView = sdkBannerAdView
        adView.setListener(this)
        val bangleColor = resources.getColor(R.color.mikoshi_background_white, theme)
        adView.setBackgroundColor(bangleColor)

        // バナーの高さ(50dp)をピクセルで求める
        val bannerHeight = AppLovinSdkUtils.dpToPx(this, 50)
        val layout = binding!! as? ConstraintLayout
        if (layout != null) {
            // Full width and 50 dp tall, with the bottom edge tied to the top of the tabs and both
            // sides to the parent, so the banner sits directly above the bottom navigation.
            val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)

            // bottom_navigation_viewと親を基準に配置する
            layoutParams.bottomToTop = R.id.bottom_navigation_view
            layoutParams.startToStart = ConstraintSet.PARENT_ID
            layoutParams.endToEnd = ConstraintSet.PARENT_ID

            adView.layoutParams = layoutParams

            // ルートのレイアウトに追加する
            layout.addView(adView)

        } else {
            // ConstraintLayoutでない場合はマージン付きのレイアウトパラメータで追加する
            val bannerLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)
            adView.layoutParams = bannerLayoutParams

            binding!!.addView(adView)
        }

        val view = adView
        // Whichever params were attached above get their width forced to MATCH_PARENT again, and
        // their height stays unchanged.
        val layoutParams = view.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = layoutParams



        // Loading starts only after the banner is attached to the layout.
        adView.loadAd()

        // Has to come after setContentView, because nav_host_fragment is found in the content
        // view.
        this.navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val ids = setOf(
            R.id.campaignFragment,
            R.id.scheduleFragment,
            R.id.orderHistoryListFragment,
            R.id.SettingFragment,
        )
        val appBarIds = HashSet<Int>().apply {
            addAll(ids)
        }

        // The four tab destinations are treated as top level, so the action bar shows no Up arrow
        // on them.
        val appBarConfiguration = AppBarConfiguration.Builder(appBarIds).build()

        NavigationUI.setupActionBarWithNavController(this, navController!!, appBarConfiguration)

        val bottomNavView = binding!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        NavigationUI.setupWithNavController(bottomNavView, navController!!)

        navController?.addOnDestinationChangedListener(DestinationListener(bottomNavView, this, 1))
        val appBarConfigurationSubGraph: AppBarConfiguration
        val ids2 = setOf(
            R.id.campaignFragment,
            R.id.scheduleFragment,
            R.id.orderHistoryListFragment,
            R.id.SettingFragment,
        )
        appBarConfigurationSubGraph = AppBarConfiguration.Builder(
            HashSet<Int>().apply { addAll(ids2) }
        ).build()

        // Looked up from the same host as navController above; this controller later receives the
        // graph with the chosen start destination.
        val navControllerSubGraph = Navigation.findNavController(this, R.id.nav_host_fragment)
        NavigationUI.setupActionBarWithNavController(this, navControllerSubGraph, appBarConfigurationSubGraph)

        // 登録状態に応じて開始画面を決める
        val navGraph = navControllerSubGraph.navInflater.inflate(R.navigation.main_navigation)
        val savedLiveSessionState = corePreferences.getRegistrationState()
        if (savedLiveSessionState != null) {

            when (savedLiveSessionState) {
                "register_completed" -> {
                    navGraph.setStartDestination(R.id.campaignFragment)
                }

                "login_id_registered" -> {
                    navGraph.setStartDestination(R.id.providerSelectionFragment)
                }

                "email_registered" -> {
                    navGraph.setStartDestination(R.id.profileEditingFragment)
                }

                else -> {
                    navGraph.setStartDestination(R.id.walkThroughFragment)
                }
            }
        } else {
            navGraph.setStartDestination(R.id.walkThroughFragment)
        }

        // Setting the graph with no arguments navigates to the chosen start destination and
        // replaces the graph the host had before.
        navControllerSubGraph.setGraph(
            navGraph,
            null
        )

        this.navController = navControllerSubGraph

        val bottomNavView2 = binding!!.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)

        // After the graph is set, the bottom navigation is wired to the controller again, and a
        // DestinationListener of kind 0 is added alongside the kind 1 listener registered earlier.
        navController?.let {
            it.addOnDestinationChangedListener(DestinationListener(bottomNavView2, this, 0))
            NavigationUI.setupWithNavController(bottomNavView2, it)
        }
        // Bound to this activity's lifecycle: the handler gets status values only while the
        // activity is at least started, and it is removed on destroy.
        viewModel.status.observe(
            this,
            Observer(
                StartupResultHandler(this, 0)
            )
        )

        // Falls back to the activity itself if the application context is null.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext() ?: this)
        // ダウンロード完了(11)を受けたら再起動のスナックバーを出す
        val listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == 11) showDownloadedSnackbar()
        }
        appUpdateListener = listener
        // Registered here and removed in onDestroy.
        appUpdateManager.registerListener(listener)

        // onResume queries the update info again with handler kind 1, so a fresh launch checks
        // twice: first here with kind 2, then on resume.
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener {
                StartupResultHandler(
                    this,
                    2
                )(it)
            }






        // The user-ID event is logged only when a mikoshi ID is stored, and it is logged again on
        // every creation of the activity.
        val userIDState: String? = corePreferences.getString(corePreferences.mikoshiIdKey)
        if (userIDState != null) {
            val userId = userIDState
            val params: Map<String, String> = mapOf(Pair("mikoshi_id", userId))
            AnalyticsLogger.logEvent(viewModel.getApplication(), "mikoshi_user_id", params)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2222 matches the request code given to showErrorDialogFragment in
        // onProviderInstallFailed; any result code, cancel included, sets the retry flag.
        if (requestCode == 2222) {
            providerRetryPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        val corePreferences: CorePreferences = viewModel.sessionStore
        val savedDeviceIdState: String? = corePreferences.getSavedId()

        // All three must hold: a non-empty saved ID, a non-empty mikoshi ID, and registration
        // state register_completed; otherwise nothing is launched.
        val b = !savedDeviceIdState.isNullOrEmpty() &&
                (!corePreferences.getString(corePreferences.mikoshiIdKey).isNullOrEmpty() &&
                        corePreferences.getRegistrationState() == "register_completed")
        if (b) {
            // Runs in the view model's scope, so it is cancelled when the view model is cleared,
            // not when the activity pauses.
            viewModel.viewModelScope.launch {
                CheckAnalysisState2(
                    viewModel,
                    false
                )()
            }
        }

        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener {
                StartupResultHandler(
                    this,
                    1
                )(it)
            }
    }

    override fun onPostResume() {
        super.onPostResume()
        // onPostResume runs after onActivityResult, so a return from the error dialog makes one
        // more install attempt; the flag is cleared in either case.
        if (this.providerRetryPending) {
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        this.providerRetryPending = false
    }

    override fun onProviderInstalled() {}


    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Only these four error codes show the resolution dialog; any other failure gets no dialog
        // and no retry.
        if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9) {
            googleApiAvailability.showErrorDialogFragment(this, errorCode, 2222, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adView.destroy()
        // Unregistering stops install-state updates from reaching this destroyed activity, whose
        // binding is cleared just after.
        appUpdateListener?.let { appUpdateManager.unregisterListener(it) }
        appUpdateListener = null
        binding = null
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes to the back dispatcher only when an enabled callback would handle it; in both
        // cases Up is reported as handled.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Runs the same CheckAnalysisState2 as onResume, but with true and without onResume's
            // registration checks; returning true consumes the item.
            R.id.syncMail -> {
                viewModel.viewModelScope.launch {
                    CheckAnalysisState2(
                        viewModel,
                        true
                    )()
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * None of the MAX banner listener callbacks reacts to an ad event.
     */
    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    fun showErrorDialog(message: String?) {
        var message = message
        // A null or empty message is replaced by the fixed authentication-failure text.
        if (message == null || message.length == 0) {
            message = "サーバーとの認証に失敗しました。再度ログインしてください。"
        }

        // エラー表示
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButton(
            "OK",
            DialogClickAction(
                this, 0
            )
        )
        // Not cancelable, so back or a tap outside does not dismiss it; only the OK button closes
        // it.
        builder.setCancelable(false)
        builder.show()
    }

    // 401 を受けた画面から呼ばれる: 認証エラーのダイアログを出す
    fun handleUnauthorized(message: String?) = showErrorDialog(message)

    fun showDownloadedSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar until it is dismissed or its action is tapped; it
        // needs a non-null binding, so it can only be shown between onCreate and onDestroy.
        val snackbar = Snackbar.make(
            binding!!,
            this.getString(R.string.app_downloaded), Snackbar.LENGTH_INDEFINITE
        )

        val actionText = this.getString(R.string.app_restart)
        // DispatchingClickListener kind 0 installs the downloaded update (completeUpdate).
        val listener = DispatchingClickListener(this, 0)


        // Without a restart label, the snackbar appears with no action button.
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.setAction(actionText, listener)
        }
        snackbar.show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The whole handler, handleDeepLink included, is skipped when no controller exists yet.
        val navController = this.navController
        if (navController != null) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val data = intent.data
                if (data != null) {
                    val path = data.path
                    if (path != null) {
                        // A path starting with /success stores host, client_state, code and
                        // auth_key in the local store; any absent value is stored as an empty
                        // string, which overwrites the previous value.
                        if (path.startsWith("/success")) {
                            val profileScreen = data.host
                            val liveSessionState = data.getQueryParameter("client_state")
                            val authCode = data.getQueryParameter("code")
                            val authKey = data.getQueryParameter("auth_key")
                            val context: App = this.getApplication() as App

                            val corePreferences: CorePreferences = context.preferences

                            if (profileScreen == null) {
                                corePreferences.putString(corePreferences.hostKey, "")
                            } else {
                                corePreferences.putString(corePreferences.hostKey, profileScreen)
                            }
                            if (liveSessionState == null) {
                                corePreferences.putString(corePreferences.clientStateKey, "")
                            } else {
                                corePreferences.putString(corePreferences.clientStateKey, liveSessionState)
                            }
                            if (authCode == null) {
                                corePreferences.putString(corePreferences.codeKey, "")
                            } else {
                                corePreferences.putString(corePreferences.codeKey, authCode)
                            }
                            if (authKey == null) {
                                corePreferences.putString(corePreferences.authKeyParamKey, "")
                            } else {
                                corePreferences.putString(corePreferences.authKeyParamKey, authKey)
                            }
                        } else if (path.startsWith("/browser")) {
                            // A /browser link opens its url parameter through an ACTION_VIEW
                            // intent; without url, nothing opens.
                            val redirectUrl = data.getQueryParameter("url")
                            if (redirectUrl != null) {
                                val intentUri = Uri.parse(redirectUrl)

                                val sendIntent = Intent("android.intent.action.VIEW")
                                sendIntent.data = intentUri
                                startActivity(sendIntent)
                            }
                        }
                    }

                    // Host dispatch runs independently of the path checks above, so one URI can
                    // both store parameters and navigate; hosts are matched by prefix, so
                    // enquete_list2 also opens the list.
                    val host = data.host
                    if (host != null) {
                        if (host.startsWith("enquete_list")) {
                            try {
                                navController.navigate(
                                    ActionOnlyNavDirections(
                                        R.id.action_campaignFragment_to_enqueteListFragment
                                    )
                                )
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        } else if (host.startsWith("enquete_detail")) {
                            val id = data.getQueryParameter("id")
                            // A missing or non-numeric id, such as id=abc, gives null and no
                            // navigation; id=15 opens detail 15.
                            val idLong = id?.toLongOrNull()
                            if (idLong != null) {
                                try {
                                    navController.navigate(
                                        ActionCampaignFragmentToEnqueteDetailFragment(
                                            idLong
                                        )
                                    )
                                } catch (e: IllegalArgumentException) {
                                    // 存在しないページの場合はcatchに飛ぶ
                                    e.printStackTrace()
                                }
                            }
                        } else if (host.startsWith("open_web_view")) {
                            val queryParamUri = data.getQueryParameter("redirect")
                            if (queryParamUri != null) {
                                val bundle1 =
                                    bundleOf(Pair("url", queryParamUri))
                                try {
                                    // The redirect value reaches webViewFragment under the url
                                    // argument key; if the destination is not reachable, the
                                    // exception is only printed.
                                    navController.navigate(R.id.webViewFragment, bundle1, null)
                                } catch (e: IllegalArgumentException) {
                                    // 存在しないページの場合はcatchに飛ぶ
                                    e.printStackTrace()
                                }
                            }
                        } else if (host.startsWith("shopping_detail")) {
                            val mallItemID = data.getQueryParameter("item_id")
                            if (mallItemID != null) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    ItemSyncJob(
                                        this@MainActivity,
                                        mallItemID,
                                        navController
                                    ).run()
                                }
                            }
                        }
                    }
                }
            }
            // After the manual dispatch above, the intent also goes through the controller's own
            // deep-link matching.
            navController.handleDeepLink(
                intent
            )
        }
    }

    /** The event log detail's mail button: its own branch (ClickDispatcher kind 0) asks for the log's message. */
    override fun moveEventData(data: EventLogDataHolder) {
        // Assumes the host is a NavHostFragment whose last child is an EventLogDetailFragment;
        // either cast throws otherwise.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.fragments.last() as EventLogDetailFragment
        // Returns without a click when the fragment's view binding is already gone.
        val binding = fragment.binding ?: return
        ClickDispatcher(binding, fragment, data.eventLog, 0).onClick(binding.actionButton)
    }
}
