/*
 * Drives the feedback screen from a send Status: the loading view is shown while loading or
 * refreshing, and on success a point dialog is built from its layout by hand, with the point
 * shown. Each child view of the dialog layout is looked up in turn, and the first one missing ends
 * in a NullPointerException naming that view's resource. On error the loading view is hidden and a
 * non-cancelable message dialog is shown. Every branch reads fragment.binding with !!, so a status
 * delivered after the binding is cleared throws.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.FeedbackSendableV2
import co.nordevik.mikoshi.model.data.Status

import app.databinding.DialogFeedbackGetPointBinding
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.viewbinding.ViewBindings

class FeedbackStatusObserver(private val fragment: FeedbackFragment) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        if (status == Status.Loading || status == Status.Refreshing) {
            fragment.binding!!.loadingView.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            fragment.binding!!.loadingView.visibility = View.GONE
            val point = (status.data as FeedbackSendableV2).point.toInt()

            // Binds the point dialog layout; the first missing child view aborts with its resource name
            val view = fragment.requireActivity().layoutInflater
                .inflate(R.layout.dialog_feedback_get_point, null, false)
            // missingId is set before each lookup, so at any failure it holds the id that was just
            // not found.
            var missingId = R.id.divider1
            val divider1 = ViewBindings.findChildViewById<View>(view, R.id.divider1)
            if (divider1 != null) {
                missingId = R.id.get_point
                val getPoint = ViewBindings.findChildViewById<View>(view, R.id.get_point) as ConstraintLayout?
                if (getPoint != null) {
                    missingId = R.id.get_point_character
                    val getPointCharacter =
                        ViewBindings.findChildViewById<View>(view, R.id.get_point_character) as ImageView?
                    if (getPointCharacter != null) {
                        missingId = R.id.point_text1
                        val pointText1 = ViewBindings.findChildViewById<View>(view, R.id.point_text1) as TextView?
                        if (pointText1 != null) {
                            missingId = R.id.point_text2
                            val pointText2 = ViewBindings.findChildViewById<View>(view, R.id.point_text2) as TextView?
                            if (pointText2 != null) {
                                missingId = R.id.point_text3
                                val pointText3 = ViewBindings.findChildViewById<View>(view, R.id.point_text3) as TextView?
                                if (pointText3 != null) {
                                    missingId = R.id.text1
                                    val text1 = ViewBindings.findChildViewById<View>(view, R.id.text1) as TextView?
                                    if (text1 != null) {
                                        missingId = R.id.title
                                        val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                        if (title != null) {
                                            // Reached only once all eight children are non-null;
                                            // the root itself must be a ConstraintLayout or the
                                            // cast throws.
                                            val pointView = DialogFeedbackGetPointBinding(
                                                view as ConstraintLayout, divider1, getPoint, getPointCharacter,
                                                pointText1, pointText2, pointText3, text1, title
                                            )
                                            (pointView.pointText1 as TextView).text = String.format("%,d", point)
                                            AlertDialog.Builder(fragment.requireContext())
                                                .setView(pointView.root)
                                                .setCancelable(false)
                                                .setPositiveButton("OK", OrderHistoryDialogClickListener(fragment, 0))
                                                .show()
                                            // Returning here is what keeps a successful build from
                                            // falling through to the throw below.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only reached when a lookup above returned null; e.g. a layout without point_text2
            // reports that resource's name.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (status is Status.Error) {
            fragment.binding!!.loadingView.visibility = View.GONE
            // A null message falls back to the status's string resource.
            val errorMessageRes = status.message ?: fragment.requireContext().getString(status.resourceId)
            val builder = AlertDialog.Builder(fragment.requireContext()).setMessage(errorMessageRes)
            CommonHelpers.attachCallback(14, builder, "OK")
            builder.setCancelable(false).show()
        }
    }
}
