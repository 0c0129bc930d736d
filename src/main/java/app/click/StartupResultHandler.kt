/*
 * Handles one callback result according to the mode fixed at construction. Mode 0 turns an
 * AnalysisStatus into a short snackbar message. Mode 1 calls showDownloadedSnackbar when immediate
 * updates are allowed and the install status is 11. Any other mode starts an immediate in-app
 * update flow. The value is cast without a type check, so a result of the wrong type for the mode
 * throws.
 */
package app.click

import android.view.View

import app.viewmodel.AnalysisStatus

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType

/**
 * Implements the (Any?) -> Unit function type, so an instance can be passed directly wherever such
 * a listener is expected.
 */
class StartupResultHandler(
    private val activity: MainActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null value, or any status not listed below, falls through to the failed
                // message.
                val state = value as AnalysisStatus?
                val message = when (state) {
                    AnalysisStatus.SUCCESS -> activity.getText(R.string.sync_request_success)
                    AnalysisStatus.IN_PROGRESS -> activity.getText(R.string.sync_request_in_progress)
                    AnalysisStatus.NOT_ANALYSED -> activity.getText(R.string.sync_request_not_analysed)
                    else -> activity.getText(R.string.sync_request_failed)
                }
                Snackbar
                    .make(activity.findViewById<View>(android.R.id.content), message, Snackbar.LENGTH_SHORT)
                    .show()
            }
            // Mode 1 and all other modes share this cast; handleAppUpdateState then branches on
            // mode a second time.
            1 -> handleAppUpdateState(value as AppUpdateInfo)
            else -> handleAppUpdateState(value as AppUpdateInfo)
        }
    }

    private fun handleAppUpdateState(result: AppUpdateInfo) {
        when (mode) {
            1 -> {
                if (
                    result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
                    result.installStatus() == 11
                ) {
                    activity.showDownloadedSnackbar()
                }
            }
            else -> {
                // The flow starts only when availability equals 2 and immediate updates are
                // allowed; otherwise the result is ignored.
                if (
                    result.updateAvailability() == 2 &&
                    result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // Throws if the update manager has not been initialized yet
                    val updateManager = activity.appUpdateManager
                    // An AppUpdateInfo starts the flow only once, so a repeated callback on the same
                    // result does not start it twice; 1111 is the request code returned with the
                    // activity result.
                    updateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, activity, 1111)
                }
            }
        }
    }
}
