/*
 * Reacts to each Status on the event log detail screen. Loading or refreshing shows the map
 * container. Success hides it and opens the returned string in an HTML web view, but only while
 * the fragment is at least STARTED and hosted by MainActivity. An error hides it and shows a
 * dialog.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import app.databinding.MapItemBindingBase
import app.work.NavigationHelper
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.EventLogDetailFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class EventLogStatusObserver(private val binding: MapItemBindingBase, private val fragment: EventLogDetailFragment) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        // A null status, or a status that matches none of the cases, leaves the view unchanged,
        // because this when has no else branch.
        val loading = (status == Status.Loading) || (status == Status.Refreshing)
        when {
            loading -> {
                binding.mapContainer.visibility = View.VISIBLE
            }
            (status is Status.Success) -> {
                binding.mapContainer.visibility = View.GONE
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity){
                    try {
                        val event1 = NavigationHelper.getNavController(fragment)
                        // The success data must be a String; any other type throws a
                        // ClassCastException that the catch below does not handle.
                        val event2 = EventLogDetailToHtmlWebViewDirections(status.data as String)
                        event1.navigate(event2)
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        illegalArgumentException.printStackTrace()
                    }
                }
            }
            (status is Status.Error) -> {
                binding.mapContainer.visibility = View.GONE
                // A 401 goes to MainActivity.showErrorDialog instead; if the activity is not
                // MainActivity, nothing is shown.
                if (status.errorCode != 401) {
                    val alert = AlertDialog.Builder(fragment.requireContext())
                    alert.setMessage(status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(it.resourceId)"))
                    CommonHelpers.attachCallback(3, alert, "OK")
                    alert.setCancelable(false)
                    alert.show()
                } else {
                    // Unauthorized errors are handed to the activity
                    (fragment.activity as? MainActivity)?.apply {
                        this.showErrorDialog(status.message)
                    }
                }
            }
        }
    }
}
