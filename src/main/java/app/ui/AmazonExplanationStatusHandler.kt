/*
 * Turns each loading status of the Amazon explanation screen into UI changes. Loading or
 * refreshing shows the progress view. A success either navigates to the select-account destination
 * or shows a failure dialog. An error shows a dialog with a message. As a (Status<*>) -> Unit
 * function object it can be passed wherever such an observer is taken, and every branch reads the
 * fragment's binding, which must be non-null when it runs.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AnalysisState
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.AmazonExplanationFragment
import co.nordevik.mikoshi.view.fragment.AmazonExplanationFragmentDirections
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class AmazonExplanationStatusHandler(
    val fragment: AmazonExplanationFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when {
            // Both loading and refreshing only turn the progress view on; nothing else changes.
            status == Status.Loading || status == Status.Refreshing -> {
                fragment.binding!!.progress.isVisible = true
            }
            status is Status.Success -> {
                fragment.binding!!.progress.isVisible = false
                // The cast throws ClassCastException if the success carries anything other than an
                // AnalysisState.
                val data = status.data as AnalysisState
                if (data.is_analyzed) {
                    // Navigation is skipped unless the fragment is at least STARTED and hosted in
                    // MainActivity, so a result arriving after the screen stopped does nothing.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        && fragment.activity is MainActivity
                    ) {
                        val action = AmazonExplanationFragmentDirections.actionAmazonExplanationFragmentToAmazonSelectAccountFragment()
                        // navigate throws IllegalArgumentException when the current destination
                        // has no such action, for example after an earlier success already moved
                        // on; that case is only logged.
                        try {
                            fragment.findNavController().navigate(action)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // An unanalyzed result gets a dialog that back or an outside tap can't
                    // dismiss, leaving the OK button as the only way out.
                    AlertDialog.Builder(fragment.requireContext()).apply {
                        setMessage(R.string.sync_request_failed)
                        setPositiveButton("OK", ConstantReadClickListener(1))
                        setCancelable(false)
                        show()
                    }
                }
            }
            status is Status.Error -> {
                fragment.binding!!.progress.isVisible = false
                // A message carried by the error wins; otherwise the text comes from
                // CommonHelpers.getErrorMessage.
                val message = status.message ?: CommonHelpers.getErrorMessage(
                    status, fragment.requireContext(),
                    "requireContext().getStri\u2026analysisState.resourceId)"
                )
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(message)
                    CommonHelpers.attachCallback(2, this, "OK")
                    setCancelable(false)
                    show()
                }
            }
            else -> {}
        }
    }
}
