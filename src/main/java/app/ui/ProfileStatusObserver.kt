/*
 * Fills the profile screen from status emissions. Loading and Refreshing show the progress
 * overlay. Success hides it, copies the prefecture, birth year, birth month and gender into
 * fragment fields, and writes them into the text views. An Error with code 401 goes to
 * MainActivity.handleUnauthorized, and any other error shows a non-cancelable alert.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.nordevik.mikoshi.model.data.Profile
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ProfileFragment
import app.work.ProfileBinding
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import androidx.appcompat.app.AlertDialog

class ProfileStatusObserver(
    private val binding: ProfileBinding,
    private val fragment: ProfileFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val status = value as Status<*>?
        if (status == Status.Loading || status == Status.Refreshing) {
            (binding.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            (binding.progress as FrameLayout).visibility = View.GONE
            val data = status.data as Profile
            // Ids become zero-based indices: prefecture id 13 gives selectedIndex 12, and gender
            // id 2 gives inactiveColor 1. Year and month are stored unchanged, so 1990 goes into
            // defaultColor and 4 into activeColor.
            fragment.selectedIndex = data.prefecture.id.toInt() - 1
            fragment.defaultColor = data.birth_year.toInt()
            fragment.activeColor = data.birth_month.toInt()
            fragment.inactiveColor = data.gender.id.toInt() - 1
            (binding.residence as TextView).text = data.prefecture.value
            (binding.birthday as TextView).text = "${data.birth_year}年${data.birth_month}月"
            // The gender label is written through fragment.binding, not the constructor binding;
            // the !! throws if that binding is null.
            val checkNotNull = fragment.binding!!
            (checkNotNull.gender as TextView).text = (status.data as Profile).gender.value
        } else if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // Code 401 is handed to MainActivity with the server message and shows nothing if
            // there is no such activity; every other code opens an alert.
            when (status.errorCode) {
                401 -> {
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        activity.handleUnauthorized(status.message)
                    }
                }
                else -> {
                    // The message falls back to the string at status.resourceId when the error's
                    // message is null.
                    val text = status.message
                        ?: fragment.requireContext().getString(status.resourceId)
                    AlertDialog.Builder(fragment.requireContext()).apply {
                        setMessage(text)
                        CommonHelpers.attachCallback(18, this, "OK")
                        setCancelable(false)
                        show()
                    }
                }
            }
        }
    }
}
