/*
 * Applies each feedback status to a FeedbackDialogFragment's views. Loading or refreshing shows
 * the loading view. A success chooses one notice text from the upper-limit and blacklist flags. An
 * error shows a dialog that can't be dismissed without its button. Any other status falls through
 * the when and changes nothing.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import co.nordevik.mikoshi.model.data.FeedbackDetailsV2
import co.nordevik.mikoshi.model.data.Status
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class FeedbackStatusHandler(
    val fragment: FeedbackDialogFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when {
            status == Status.Loading || status == Status.Refreshing -> {
                fragment.binding.loadingView.isVisible = true
            }
            status is Status.Success -> {
                fragment.binding.loadingView.isVisible = false

                // The cast throws ClassCastException if the success data isn't a
                // FeedbackDetailsV2.
                val data = status.data as FeedbackDetailsV2
                // Both flags set shows the blacklist text, neither set shows the temp point text,
                // and one flag alone shows that flag's text; the four branches cover every pair.
                when {
                    data.is_upper_limit && data.is_blacklisted -> {
                        // An empty text skips the whole branch, so both views keep whatever
                        // visibility they had before.
                        if (data.blacklisted_text.isNotEmpty()) {
                            fragment.binding.limitTextView.isVisible = true
                            fragment.binding.tempPointView.isVisible = false
                            fragment.binding.limitTextView.text = data.blacklisted_text
                        }
                    }
                    !data.is_upper_limit && !data.is_blacklisted -> {
                        if (data.temp_point_text.isNotEmpty()) {
                            fragment.binding.limitTextView.isVisible = false
                            fragment.binding.tempPointView.isVisible = true
                            fragment.binding.tempPointView.text = data.temp_point_text
                        }
                    }
                    // Reached only with is_upper_limit true and is_blacklisted false, since the
                    // both-true case was taken above.
                    data.is_upper_limit -> {
                        if (data.upper_limit_text.isNotEmpty()) {
                            fragment.binding.limitTextView.isVisible = true
                            fragment.binding.tempPointView.isVisible = false
                            fragment.binding.limitTextView.text = data.upper_limit_text
                        }
                    }
                    // Reached only with is_blacklisted true and is_upper_limit false.
                    data.is_blacklisted -> {
                        if (data.blacklisted_text.isNotEmpty()) {
                            fragment.binding.limitTextView.isVisible = true
                            fragment.binding.tempPointView.isVisible = false
                            fragment.binding.limitTextView.text = data.blacklisted_text
                        }
                    }
                }
            }
            status is Status.Error -> {
                fragment.binding.loadingView.isVisible = false
                val message = status.message ?: CommonHelpers.getErrorMessage(
                    status, fragment.requireContext(),
                    "requireContext().getString(status.resourceId)"
                )
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(message)
                    setPositiveButton("OK", OrderHistoryDialogClickListener(fragment, 1))
                    // Back and outside taps can't dismiss the dialog, so the OK listener built
                    // with this fragment and code 1 is the only exit.
                    setCancelable(false)
                    show()
                }
            }
        }
    }
}
