/*
 * Logs a one-time analytics event when a successful purchase-log result holds at least two
 * entries. The same user id, count and install-source values are sent to AppsFlyer and to
 * AnalyticsLogger under different event and key names. A preference flag then marks the event as
 * sent.
 */
package app.ui

import analytics.AnalyticsLogger
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.CampaignFragment
import com.appsflyer.AppsFlyerLib

class CampaignPurchaseLogObserver(
    private val fragment: CampaignFragment,
) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        if (status is Status.Success<*>) {
            // A null list is ignored, like any non-success status, and the flag is left as it was.
            val result = status.data as List<*>?
            if (result != null) {
                val viewModel = fragment.viewModel
                val storage = viewModel.storage
                val key = storage.multiplePurchaseLogViewedKey
                // Reported only once, the first time at least two purchase logs are shown
                if (!storage.prefs.getBoolean(key, false)) {
                    // With fewer than two entries the flag stays false, so a later result can
                    // still fire the event; for example, counts of 1 and then 3 log once, at 3.
                    if (result.size >= 2) {
                        val params = mapOf(
                            "mikoshi_user_id" to storage.userId(),
                            "mikoshi_purhcase_logs_count" to result.size,
                            "mikoshi_af_media_source" to storage.afMediaSource(),
                            "mikoshi_af_campaign" to storage.afCampaign()
                        )
                        val ap = AppsFlyerLib.getInstance()
                        ap.logEvent(
                            viewModel.getApplication<android.app.Application>(),
                            "mikoshi_multiple_purchase_log_viewed",
                            params
                        )

                        // AnalyticsLogger gets the count as a String, while the AppsFlyer map
                        // keeps it as an Int.
                        val analyticsParams = mapOf(
                            "user_id" to storage.userId(),
                            "purchase_logs_count" to result.size.toString(),
                            "af_media_source" to storage.afMediaSource(),
                            "af_campaign" to storage.afCampaign()
                        )
                        AnalyticsLogger.logEvent(
                            viewModel.getApplication<android.app.Application>(),
                            "purchase_logs_count_with_install_source",
                            analyticsParams
                        )
                        // The flag is set only after both logging calls, so an exception from
                        // either call leaves it unset.
                        storage.setBoolean(storage.multiplePurchaseLogViewedKey, true)
                    }
                }
            }
        }
    }

}
