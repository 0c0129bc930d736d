package co.nordevik.mikoshi.view

import a4.j0_2
import a4.u_2
import analytics.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.c4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.ActionOnlyNavDirections
import app.wrapper.MultiCallback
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
import com.google.android.gms.internal.ads.fo
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.SnackbarContentLayout
import d4.b_2
import util.m_2
import de.l_2
import app.ui.ActionCampaignFragmentToEnqueteDetailFragment
import app.media2.k_2
import h.j_2
import ie.e_2
import java.util.HashSet
import java.util.UUID
import kotlin.Pair
import app.campaign.ViewClickListener
import mainui.AppUpdateListener
import mainui.DestinationListener
import app.click.DialogClickAction
import app.click.DispatchingClickListener
import mainui.ItemDetailJob
import app.click.ItemRefreshJob
import app.click.ItemSyncJob
import app.work.NavigationHelper
import app.click.StartupResultHandler
import mainui.SuccessListenerAdapter
import observers.ResultCallback
import app.work.w_2
import store.CorePreferences
import tj.u0_2
import viewmodel.MainViewModel
import viewmodel.SyncMailJob
import xi.t_2
import yj.o_2

class MainActivity : AppCompatActivity(), ProviderInstaller.ProviderInstallListener, MaxAdViewAdListener {

    companion object {
        const val initialIndex: Int = 0
    }

    var binding: w_2? = null
    var navController: u_2? = null
    lateinit var appUpdateManager: e_2
    var appUpdateListener: AppUpdateListener? = null
    lateinit var viewModel: MainViewModel
    var providerRetryPending: Boolean = false
    lateinit var adView: MaxAdView


    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Mikoshi)
        super.onCreate(savedInstanceState)
        val sdkKey = "YOUR_APPLOVIN_SDK_KEY"
        val initConfig = AppLovinSdkInitializationConfiguration
            .builder(sdkKey, this)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()


        AppLovinSdk.getInstance(this).initialize(initConfig, MultiCallback(this, 4))
        ProviderInstaller.installIfNeededAsync(this, this)

        viewModel = w_2(this).l(MainViewModel::class.java)

        val context: App = this.getApplication() as App

        val corePreferences: CorePreferences = context.getPreferences()

        // ランダムIDが未保存なら生成して保存する
        val liveSessionState: String? = corePreferences.getString(corePreferences.uuidKey)

        if (liveSessionState == null) {
            val uid: String = UUID.randomUUID().toString()
            corePreferences.putString(corePreferences.uuidKey, uid)
        }

        val jumpUri: Uri? = this.intent?.data
        if (jumpUri != null) {
            val host = jumpUri.host
            val targetID = jumpUri.getQueryParameter("screen") ?: host
            if (targetID?.startsWith("shopping_detail") ?: false || targetID ==
                "shopping_detail"
            ) {
                val mallItemID = jumpUri.getQueryParameter("item_id")
                if (mallItemID != null) {
                    if (navController == null) {
                        m_2.b0(
                            t_2.b(o_2.a),
                            null, 0,
                            ItemRefreshJob(
                                this,
                                mallItemID,
                                null
                            ),
                            3
                        )
                    } else {
                        m_2.b0(
                            t_2.b(u0_2.c),
                            null, 0,
                            ItemSyncJob(
                                this,
                                mallItemID,
                                navController!!,
                                null
                            ),
                            3
                        )
                    }
                }
            }
        }

        val inflatedView = layoutInflater.inflate(R.layout.activity_main, null, false)
        val bottomNavigationView = n8.l_2.n(R.id.bottom_navigation_view, inflatedView) as BottomNavigationView?
        if (bottomNavigationView == null) {
            val resourceName = inflatedView.resources.getResourceName(R.id.bottom_navigation_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val rootLayout = inflatedView as ConstraintLayout
        binding = w_2(rootLayout, bottomNavigationView, rootLayout, 15)

        setContentView(binding!!.r())

        val sdkBannerAdView = MaxAdView("YOUR_AD_UNIT_ID", this)
        adView = sdkBannerAdView
        adView.setListener(this)
        val bangleColor = resources.getColor(R.color.mikoshi_background_white, theme)
        adView.setBackgroundColor(bangleColor)

        // バナーの高さ(50dp)をピクセルで求める
        val bannerHeight = AppLovinSdkUtils.dpToPx(this, 50)
        val layout = binding!!.r() as? ConstraintLayout
        if (layout != null) {
            val layoutParams = l2.e_2(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)

            // bottom_navigation_viewと親を基準に配置する
            layoutParams.k = R.id.bottom_navigation_view
            layoutParams.t = ConstraintSet.PARENT_ID
            layoutParams.v = ConstraintSet.PARENT_ID

            adView.layoutParams = layoutParams

            // ルートのレイアウトに追加する
            layout.addView(adView)

        } else {
            // ConstraintLayoutでない場合はマージン付きのレイアウトパラメータで追加する
            val bannerLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)
            adView.layoutParams = bannerLayoutParams

            binding!!.r().addView(adView)
        }

        val view = adView
        val layoutParams = view.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = layoutParams



        adView.loadAd()

        this.navController = n8.l_2.o(this)

        val ids = setOf(
            R.id.campaignFragment,
            R.id.scheduleFragment,
            R.id.orderHistoryListFragment,
            R.id.SettingFragment,
        )
        val navIds = m1.a_2.l
        val appBarIds = HashSet<Int>().apply {
            addAll(ids)
        }

        val appBarConfiguration = b_2(
            appBarIds,
            NavigationHelper(navIds)
        )

        n8.d_2.Y(this, navController!!, appBarConfiguration)

        val bottomNavView = binding!!.d as BottomNavigationView
        n8.l_2.M(bottomNavView, navController!!)

        navController?.b(DestinationListener(bottomNavView, this, 1))
        val appBarConfigurationSubGraph: b_2
        val ids2 = setOf(
            R.id.campaignFragment,
            R.id.scheduleFragment,
            R.id.orderHistoryListFragment,
            R.id.SettingFragment,
        )
        val navIds2 = m1.a_2.k
        appBarConfigurationSubGraph = b_2(
            HashSet<Int>().apply { addAll(ids2) },
            NavigationHelper(navIds2)
        )

        val navControllerSubGraph = n8.l_2.o(this)
        n8.d_2.Y(this, navControllerSubGraph, appBarConfigurationSubGraph)

        // 登録状態に応じて開始画面を決める
        val navGraph = (navControllerSubGraph.B.value as j0_2).b(R.navigation.main_navigation)
        val savedLiveSessionState = corePreferences.getRegistrationState()
        if (savedLiveSessionState != null) {

            when (savedLiveSessionState) {
                "register_completed" -> {
                    navGraph.w(R.id.campaignFragment)
                }

                "login_id_registered" -> {
                    navGraph.w(R.id.providerSelectionFragment)
                }

                "email_registered" -> {
                    navGraph.w(R.id.profileEditingFragment)
                }

                else -> {
                    navGraph.w(R.id.walkThroughFragment)
                }
            }
        } else {
            navGraph.w(R.id.walkThroughFragment)
        }

        navControllerSubGraph.x(
            navGraph,
            null
        )

        this.navController = navControllerSubGraph

        val bottomNavView2 = binding!!.d as BottomNavigationView

        navController?.let {
            it.b(DestinationListener(bottomNavView2, this, 0))
            n8.l_2.M(bottomNavView2, it)
        }
        viewModel.startupResult.e(
            this,
            ResultCallback(
                1,
                StartupResultHandler(this, 0)
            )
        )

        val updateComponent: c4_2 = synchronized(ie.b_2::class.java) {
            if (ie.b_2.a == null) {
                val factory = fo(11, 0)
                val applicationContext = getApplicationContext()
                val contextHolder = k_2(applicationContext ?: this, 6)
                factory.c = contextHolder
                ie.b_2.a = c4_2(contextHolder)
            }
            ie.b_2.a
        }
        appUpdateManager = (updateComponent.i as je.c_2).zza() as e_2
        val listener = AppUpdateListener(
            this
        )
        appUpdateListener = listener
        synchronized(appUpdateManager) {
            val listenerRegistry = appUpdateManager.b
            synchronized(listenerRegistry) {
                listenerRegistry.a.d("registerListener")
                listenerRegistry.d.add(listener)
                listenerRegistry.a()
            }
        }

        appUpdateManager
            .a()
            .addOnSuccessListener(
                SuccessListenerAdapter(
                    StartupResultHandler(
                        this,
                        2
                    ),
                    1
                )
            )



        val thread = Thread(
            androidx.activity.d_2(
                this,
                15
            )
        )
        thread.start()



        val userIDState: String? = corePreferences.getString(corePreferences.mikoshiIdKey)
        if (userIDState != null) {
            val userId = userIDState
            val params: Map<String, String> = mapOf(Pair("mikoshi_id", userId))
            AnalyticsLogger.logEvent(viewModel.d(), "mikoshi_user_id", params)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2222) {
            providerRetryPending = true
        }
    }

    override fun onResume() {
        super.onResume()
        val corePreferences: CorePreferences = viewModel.preferences
        val savedDeviceIdState: String? = corePreferences.getSavedId()

        val b = !savedDeviceIdState.isNullOrEmpty() &&
                (!corePreferences.getString(corePreferences.mikoshiIdKey).isNullOrEmpty() &&
                        corePreferences.getRegistrationState() == "register_completed")
        if (b) {
            m_2.b0(
                n8.l_2.z(
                    viewModel
                ), null, 0,
                SyncMailJob(
                    viewModel,
                    false,
                    null
                ),
                3
            )
        }

        appUpdateManager
            .a()
            .addOnSuccessListener(
                SuccessListenerAdapter(
                    StartupResultHandler(
                        this,
                        1
                    ),
                    0
                )
            )
    }

    override fun onPostResume() {
        super.onPostResume()
        if (this.providerRetryPending) {
            ProviderInstaller.installIfNeededAsync(this, this)
        }
        this.providerRetryPending = false
    }

    override fun onProviderInstalled() {}


    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9) {
            googleApiAvailability.e(this, errorCode, 2222, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adView.destroy()
        binding = null
    }

    override fun onSupportNavigateUp(): Boolean {
        if (onBackPressedDispatcher.g) {
            onBackPressedDispatcher.c()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.syncMail -> {
                m_2.b0(
                    n8.l_2.z(
                        viewModel
                    ), null, 0,
                    SyncMailJob(
                        viewModel,
                        true,
                        null
                    ),
                    3
                )
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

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
        if (message == null || message.length == 0) {
            message = "サーバーとの認証に失敗しました。再度ログインしてください。"
        }

        // エラー表示
        val builder = j_2(this)
        val params = builder.a
        params.f = message
        builder.c(
            "OK",
            DialogClickAction(
                this, 0
            )
        )
        params.k = false
        builder.d()
    }

    fun showDownloadedSnackbar() {
        val snackbar = l_2.f(
            binding!!.r(),
            this.getString(R.string.app_downloaded), -2
        )

        val actionText = this.getString(R.string.app_restart)
        val listener = DispatchingClickListener(this, 0)


        val contentLayout =
            snackbar.i.getChildAt(0) as SnackbarContentLayout
        val actionView = contentLayout.getActionView()
        if (TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(View.GONE)
            actionView.setOnClickListener(null)
            snackbar.B = false
        } else {
            snackbar.B = true
            actionView.setVisibility(View.VISIBLE)
            actionView.setText(actionText)
            actionView.setOnClickListener(
                ViewClickListener(
                    17,
                    snackbar, listener
                )
            )
        }
        snackbar.g()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val navController = this.navController
        if (navController != null) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val data = intent.data
                if (data != null) {
                    val path = data.path
                    if (path != null) {
                        if (path.startsWith("/success")) {
                            val profileScreen = data.host
                            val liveSessionState = data.getQueryParameter("client_state")
                            val authCode = data.getQueryParameter("code")
                            val authKey = data.getQueryParameter("auth_key")
                            val context: App = this.getApplication() as App

                            val corePreferences: CorePreferences = context.getPreferences()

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
                            val redirectUrl = data.getQueryParameter("url")
                            if (redirectUrl != null) {
                                val intentUri = Uri.parse(redirectUrl)

                                val sendIntent = Intent("android.intent.action.VIEW")
                                sendIntent.data = intentUri
                                startActivity(sendIntent)
                            }
                        }
                    }

                    val host = data.host
                    if (host != null) {
                        if (host.startsWith("enquete_list")) {
                            try {
                                navController.o(
                                    ActionOnlyNavDirections(
                                        R.id.action_campaignFragment_to_enqueteListFragment
                                    )
                                )
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        } else if (host.startsWith("enquete_detail")) {
                            val id = data.getQueryParameter("id")
                            val idLong = id?.toLongOrNull()
                            if (idLong != null) {
                                try {
                                    navController.o(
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
                                    p5.f_2.e(Pair("url", queryParamUri))
                                try {
                                    navController.m(R.id.webViewFragment, bundle1, null)
                                } catch (e: IllegalArgumentException) {
                                    // 存在しないページの場合はcatchに飛ぶ
                                    e.printStackTrace()
                                }
                            }
                        } else if (host.startsWith("shopping_detail")) {
                            val mallItemID = data.getQueryParameter("item_id")
                            if (mallItemID != null) {
                                m_2.b0(
                                    t_2.b(u0_2.c),
                                    null, 0,
                                    ItemDetailJob(
                                        this,
                                        mallItemID,
                                        navController,
                                        null
                                    ),
                                    3
                                )
                            }
                        }
                    }
                }
            }
            navController.k(
                intent
            )
        }
    }
}
