/*
 * Reacts to each status of an SMS-linkage check on the point passbook screen. Loading and
 * Refreshing show the progress indicator, and a success or error hides it. On success, a linked
 * account navigates to point selection and an unlinked one gets a dialog that offers linkage. On
 * error, a 401 goes to the activity's error dialog, and any other code gets a dialog with a single
 * OK button.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import co.nordevik.mikoshi.model.data.SmsLinkageCheckResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import co.nordevik.mikoshi.view.fragment.PointPassBookFragmentDirections
import app.work.NavigationHelper
import app.click.DialogClickAction
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class PointPassBookStatusHandler(
    val fragment: PointPassBookFragment
) : (Status<*>) -> Unit {

    override fun invoke(status: Status<*>) {
        when {
            // Loading and Refreshing are compared by equality, while Success and Error are matched
            // by type.
            status == Status.Loading || status == Status.Refreshing -> {
                fragment.binding!!.progress.isVisible = true
            }

            status is Status.Success<*> -> {
                fragment.binding!!.progress.isVisible = false
                // The payload is cast without a check, so a Success holding any other type throws
                // here.
                val checkResponse = status.data as SmsLinkageCheckResponse
                if (checkResponse.is_linked) {
                    // Navigation needs the fragment to be at least STARTED inside MainActivity,
                    // and a rejected action is caught below.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        && fragment.activity is MainActivity
                    ) {
                        try {
                            NavigationHelper.findNavController(fragment).navigate(
                                PointPassBookFragmentDirections.actionPointPassBookFragmentToSelectPointsFragment()
                            )
                        } catch (e: IllegalArgumentException) {
                           e.printStackTrace()
                        }
                    }
                } else {
                    AlertDialog.Builder(fragment.requireContext()).run {
                        setTitle(R.string.point_pass_book_sms_required)
                        setMessage(R.string.point_pass_book_identity_verification)
                        // The negative button leads to SMS linkage through DialogClickAction, and
                        // the positive button only closes the dialog through a no-op listener.
                        setNegativeButton(
                            R.string.point_pass_book_to_sms_linkage,
                            DialogClickAction(
                                fragment,
                                13
                            )
                        )
                        setPositiveButton(
                            "閉じる",
                            NoOpDialogClickListener(12)
                        )
                        // Because the dialog is cancelable, back or an outside tap dismisses it
                        // without linking.
                        setCancelable(true)
                        create()
                    }.show()
                }
            }

            status is Status.Error -> {
                fragment.binding!!.progress.isVisible = false
                when (status.errorCode) {
                    // If the host is not MainActivity, the safe cast gives null and nothing is
                    // shown for a 401.
                    401 -> {
                        (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                    }

                    else -> {
                        // The status's own message wins, and CommonHelpers supplies the text only
                        // when that message is null.
                        val message = status.message
                            ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(),"requireContext().getString(status.resourceId)")
                        AlertDialog.Builder(fragment.requireContext()).run {
                            setMessage(message)
                            setPositiveButton(
                                "OK",
                                NoOpDialogClickListener(13)
                            )
                            // Because the dialog is not cancelable, the user has to press OK to
                            // close it.
                            setCancelable(false)
                            create()
                        }.show()
                    }
                }
            }
        }
    }
}
