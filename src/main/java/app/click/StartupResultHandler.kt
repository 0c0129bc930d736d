package app.click

import android.view.View

import app.viewmodel.AnalysisStatus

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity

import de.TouchDelegateBase

import ie.AppUpdateResult
import ie.AppUpdateType

/**
 * Mode selects behaviour: 0 shows a sync status message; 1 and any other value treat the argument
 * as an AppUpdateResult.
 */
class StartupResultHandler(
    private val activity: MainActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null or unlisted status falls through to the failure text.
                val state = value as AnalysisStatus?
                val message = when (state) {
                    AnalysisStatus.SUCCESS -> activity.getText(R.string.sync_request_success)
                    AnalysisStatus.IN_PROGRESS -> activity.getText(R.string.sync_request_in_progress)
                    AnalysisStatus.NOT_ANALYSED -> activity.getText(R.string.sync_request_not_analysed)
                    else -> activity.getText(R.string.sync_request_failed)
                }
                TouchDelegateBase
                    .make(activity.findViewById<View>(android.R.id.content), message, -1)
                    .show()
            }
            1 -> handleAppUpdateState(value as AppUpdateResult)
            else -> handleAppUpdateState(value as AppUpdateResult)
        }
    }

    private fun handleAppUpdateState(result: AppUpdateResult) {
        when (mode) {
            // Mode 1 shows the downloaded snackbar only when install status is 11 and an immediate
            // update intent exists.
            1 -> {
                if (
                    result.pendingIntent(AppUpdateType.immediate()) != null &&
                    result.installStatus == 11
                ) {
                    activity.showDownloadedSnackbar()
                }
            }
            else -> {
                if (
                    result.updateAvailability == 2 &&
                    result.pendingIntent(AppUpdateType.immediate()) != null
                ) {
                    // Throws if the update manager has not been initialized yet
                    activity.appUpdateManager
                    val options = AppUpdateType.immediate()
                    // Setting launched first stops a repeated callback on the same result from
                    // starting the flow twice; 1111 is the request code returned with the activity
                    // result.
                    if (result.pendingIntent(options) != null && !result.launched) {
                        result.launched = true
                        activity.startIntentSenderForResult(
                            result.pendingIntent(options).intentSender,
                            1111,
                            null,
                            0,
                            0,
                            0,
                            null
                        )
                    }
                }
            }
        }
    }
}
