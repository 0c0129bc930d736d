/*
 * Drives the referral screen from a nullable Status: the progress overlay is shown while loading
 * or refreshing, and hidden on success or error. On success, the share text is sent to a target
 * chosen by the fragment's count, which must be set before the result arrives. Errors other than
 * 401 show a dialog that cannot be cancelled, and a 401 goes to the host MainActivity.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ShareCompat
import co.nordevik.mikoshi.model.data.ReferralSharedResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ReferralFragment
import androidx.appcompat.app.AlertDialog
import com.mbridge.msdk.video.signal.communication.CommonHelpers

// ステータスに変更があった場合の処理
class ReferralStatusObserver(private val fragment: ReferralFragment) : (Status<*>?) -> Unit {
    override fun invoke(status: Status<*>?) {
        when (status) {
            is Status.Loading, Status.Refreshing -> {
                val binding = fragment.binding!!
                (binding.progressLayout as FrameLayout).visibility = View.VISIBLE
            }
            is Status.Success -> {
                val binding = fragment.binding!!
                (binding.progressLayout as FrameLayout).visibility = View.GONE

                // 1 opens the system share sheet with subject and body, 2 aims at the Twitter app
                // and 3 at the LINE app. Any other count hides the overlay and shares nothing.
                when (fragment.count) {
                    1 -> {
                        // The cast throws ClassCastException if the success data is not a
                        // ReferralSharedResponse, and the same holds in cases 2 and 3.
                        val response = status.data as ReferralSharedResponse
                        val subject = response.title
                        val message = response.content
                        ShareCompat.IntentBuilder(fragment.requireContext())
                            .setSubject(subject)  // メールの件名
                            .setText(message)  // メールの本文
                            .setType("text/plain")  // MIMEタイプ
                            .startChooser()
                    }
                    2 -> {
                        val message = (status.data as ReferralSharedResponse).content

                        val intent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_TEXT, message)
                            // Naming the package sends the intent straight to that app, with no
                            // chooser, when the app is installed.
                            setPackage("com.twitter.android")
                            type = "text/plain"
                        }
                        try {
                            fragment.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // If no installed app matches the package, the package is cleared and
                            // a chooser with no title lists every app that accepts plain text.
                            fragment.startActivity(Intent.createChooser(intent.setPackage(null), null))
                        }
                    }
                    3 -> {
                        val message = (status.data as ReferralSharedResponse).content

                        val intent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_TEXT, message)
                            // Same flow as case 2; only the target package differs.
                            setPackage("jp.naver.line.android")
                            type = "text/plain"
                        }

                        try {
                            fragment.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            fragment.startActivity(Intent.createChooser(intent.setPackage(null), null))
                        }
                    }
                }

            }
            // Error時の処理
            is Status.Error -> {
                val binding = fragment.binding!!
                (binding.progressLayout as FrameLayout).visibility = View.GONE

                // 401認証エラーかそれ以外
                if (status.errorCode != 401) {
                    // A non-null server message is used first; otherwise the string resource
                    // carried by the status is loaded.
                    val message = status.message ?: fragment.requireContext().getString(status.resourceId)

                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(message)
                    CommonHelpers.attachCallback(23, builder, "OK")
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    val activity = fragment.activity
                    if (activity is MainActivity) {
                        activity.showErrorDialog(status.message)
                    }
                }
            }
            // The view model clears the value when the view goes; nothing to show.
            null -> Unit
        }
    }
}
