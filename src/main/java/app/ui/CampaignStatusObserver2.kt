/*
 * Turns each status of a campaign load into screen changes. Loading and refreshing show the
 * progress view. Success hides it and opens the first item's URL of the binding's campaign with an
 * ACTION_VIEW intent. Errors either go to the activity's dialog for a 401 or show a plain alert.
 * Because the class is a (Status) -> Unit, an instance can be passed wherever a status callback of
 * that shape is taken.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.CampaignDetailsBinding
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignDetailsFragment

class CampaignStatusObserver2(
    private val binding: CampaignDetailsBinding,
    private val fragment: CampaignDetailsFragment
) : (Status<*>) -> Unit {
    override fun invoke(s: Status<*>) {
        when (s) {
            Status.Loading, Status.Refreshing -> {
                binding.apply { progressView.visibility = View.VISIBLE }
            }
            is Status.Success -> {
                binding.apply { progressView.visibility = View.GONE }
                // The URL comes from the campaign already set on the binding, not from the Success
                // payload.
                binding.campaign?.let {
                    // Nothing happens if campaign is null or its items list is empty.
                    val url = (it.items.firstOrNull() ?: return@let).url
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    fragment.startActivity(intent)
                }
            }
            is Status.Error -> {
                // A 401 handed to MainActivity leaves the progress view as it is; only the other
                // branch hides it. If the activity is not a MainActivity, the safe cast yields
                // null and nothing is shown.
                if (s.errorCode != null && s.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(s.message)
                } else {
                    binding.apply { progressView.visibility = View.GONE }
                    // The server message wins; the string resource is read only when the message
                    // is null.
                    val message: String = s.message
                        ?: s.resourceId.let { fragment.requireContext().getString(it) }
                    AlertDialog.Builder(fragment.requireContext()).apply {
                        setMessage(message)
                        setPositiveButton("OK") { _, _ -> }
                        // Not cancelable, so only the OK button, whose listener is empty, closes
                        // the alert.
                        setCancelable(false)
                    }.show()
                }
            }
        }
    }
}
