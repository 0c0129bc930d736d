package analytics

import android.content.Context
import android.util.Log

/** The app's analytics events: name and parameters, written to the log (no analytics service is bundled). */
object AnalyticsLogger {
    fun logEvent(context: Context, name: String, params: Map<String, Any?>) {
        Log.i("AnalyticsLogger", "${context.packageName} $name $params")
    }
}
