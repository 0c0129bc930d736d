package co.nordevik.mikoshi

import android.app.Application
import app.data.AttributionListener
import app.data.DatabaseProvider
import app.data2.LocalStore
import app.data2.PointHistoryRepository
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The Application class that the manifest names; its callers reach the app's shared parts here. */
class App : Application() {

    /** Lives as long as the process: the database callback seeds through it. */
    val applicationScope = CoroutineScope(SupervisorJob())

    val preferences: LocalStore by lazy { LocalStore(this) }

    /** The shared AppDatabase, opened on first use. */
    val lazyPrimary: Lazy<Any> = lazy(DatabaseProvider(this, 0))

    val lazyService: PointHistoryRepository by lazy { DatabaseProvider(this, 1)() as PointHistoryRepository }

    override fun onCreate() {
        super.onCreate()
        // what FirebaseInitProvider does at start-up: FirebaseMessaging (CampaignFragment, the push service) needs it
        FirebaseApp.initializeApp(this)
        // install attribution: the conversion data (media source, campaign) reaches AttributionListener
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AttributionListener(this), this)
        AppsFlyerLib.getInstance().start(this)
    }
}
