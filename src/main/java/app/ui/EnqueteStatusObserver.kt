/*
 * Mirrors the enquete list's load status onto the fragment's views. Loading shows the progress
 * overlay and Refreshing starts the swipe indicator. Success, Error and any other value, including
 * null, hide both indicators. Success replaces the adapter's items with the response's enquetes,
 * while Error and the fallback show the empty view, and errors also raise a dialog. Every branch
 * dereferences fragment.binding with !!, so this must only run while the fragment's view exists.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.nordevik.mikoshi.model.data.EnquetesResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EnqueteListFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers

internal class EnqueteStatusObserver(private val fragment: EnqueteListFragment) : (Status<*>?) -> Unit {

    override operator fun invoke(status: Status<*>?) {
        when (status) {
            Status.Loading -> (fragment.binding!!.progress as FrameLayout).visibility =
                View.VISIBLE

            Status.Refreshing -> (fragment.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing =
                true

            is Status.Success<*> -> {
                (fragment.binding!!.progress as FrameLayout).visibility =
                    View.GONE
                (fragment.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing =
                    false
                (status.data as EnquetesResponse).enquetes?.apply {
                    (fragment.adapter.items as MutableList<Any>).clear()
                    (fragment.adapter.items as MutableList<Any>).addAll(this)
                    fragment.adapter.notifyDataSetChanged()
                    (fragment.binding!!.empty as ConstraintLayout).visibility = View.GONE
                } ?: run {
                    (fragment.binding!!.empty as ConstraintLayout).visibility = View.VISIBLE
                }
            }

            is Status.Error -> {
                (fragment.binding!!.progress as FrameLayout).visibility =
                    View.GONE
                (fragment.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing =
                    false
                (fragment.binding!!.empty as ConstraintLayout).visibility =
                    View.VISIBLE
                // A 401 goes to MainActivity's error dialog and does nothing under any other host
                // activity. Other codes get a local dialog.
                if (status.errorCode ==
                    401
                ) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(
                        status.message
                    )
                } else {
                    // When status.message is null, the text is derived from the status instead.
                    val message = status.message
                        ?: CommonHelpers.getErrorMessage(
                            status,
                            fragment.requireContext(),
                            "requireContext().getString(it.resourceId)"
                        )
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(message)
                    CommonHelpers.attachCallback(2, builder, "OK")
                    // The dialog is not cancelable, so it closes only through the button attached
                    // above.
                    builder.setCancelable(false)
                    builder.show()
                }
            }
            else -> {
                (fragment.binding!!.progress as FrameLayout).visibility =
                    View.GONE
                (fragment.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing =
                    false
                (fragment.binding!!.empty as ConstraintLayout).visibility =
                    View.VISIBLE
            }
        }
    }

}
