/*
 * Updates the point passbook screen from a Status. Loading shows the progress view and refreshing
 * starts the swipe-refresh spinner. Success stops both, fills in the total, temporary and expiry
 * text, and reveals the content. An error stops both and shows a dialog.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.PointResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.PointPassBookFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PointPassBookStatusObserver(private val fragment: PointPassBookFragment) : Function1<Any?, Unit> {
    override fun invoke(status: Any?) {
        // A value that is not a Status throws ClassCastException here, and binding!! below throws
        // if the fragment's binding has already been cleared.
        status as Status<*>
        val binding = fragment.binding!!
        when(status) {
            Status.Loading -> binding.progress.visibility = View.VISIBLE
            Status.Refreshing -> binding.swipeRefresh.isRefreshing = true
            is Status.Success<*> -> {
                binding.progress.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                // The success data must be a PointResponse; its point gives the total, temp and
                // expired_at values used below.
                val result = (status.data as PointResponse).point
                val total: String = result.total.toString()
                binding.totalPointText.text = total
                val tempPoint = fragment.getString(R.string.point_pass_book_temporary_point, result.temp)
                binding.tempPointText.text = tempPoint
                // Unparsable expiry dates are shown as an empty string
                val dateText :String = try {
                    // expired_at must match this ISO-8601 pattern, including a zone offset (X),
                    // and is then rewritten as a year, month, day and weekday text using
                    // Locale.JAPAN.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
                    val date: Date? = sdf.parse(result.expired_at)
                    val sdf2 = SimpleDateFormat("yyyy年M月d日(E)", Locale.JAPAN)
                    sdf2.format(date)
                } catch (e: Exception) {
                    ""
                }

                val expired = fragment.getString(R.string.point_pass_book_expired, dateText)
                binding.expiredText.text = expired
                // Only this branch makes the content view visible; the loading and error branches
                // leave its visibility as it was.
                binding.contentView.visibility = View.VISIBLE
            }
            is Status.Error -> {
                binding.progress.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
                // A 401 goes to MainActivity.showErrorDialog instead of this local dialog; if the
                // activity is not MainActivity, nothing is shown.
                if (status.errorCode != 401) {
                    val alert = AlertDialog.Builder(fragment.requireContext())
                    alert.setMessage(status.message ?: CommonHelpers.getErrorMessage(status, fragment.requireContext(), "requireContext().getString(status.resourceId)"))
                    CommonHelpers.attachCallback(8, alert, "OK")
                    alert.setCancelable(false)
                    alert.show()
                } else {
                    (fragment.activity as? MainActivity)?.apply {
                        this.showErrorDialog(status.message)
                    }
                }
            }
        }
    }
}
