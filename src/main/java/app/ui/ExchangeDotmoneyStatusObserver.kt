/*
 * Follows the Status of a dotmoney exchange URL request and drives a scroll dialog binding from
 * it. While loading or refreshing, it shows contentContainer. On Success, it hides the container,
 * stores the returned URL in the fragment's pendingText and enables confirmButton. On Error, it
 * hides the container and either hands a 401 to MainActivity's error dialog or shows a
 * non-cancelable message dialog. This observer enables confirmButton only on Success.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import co.nordevik.mikoshi.model.data.DotmoneyExchangeUrl
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ExchangeDotmoneyFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.databinding.ScrollDialogBinding

class ExchangeDotmoneyStatusObserver(
    private val binding: ScrollDialogBinding,
    private val fragment: ExchangeDotmoneyFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A non-Status argument throws ClassCastException.
        val status = p1 as Status<*>
        val isVisible =
            status == Status.Loading || status == Status.Refreshing
        when {
            isVisible -> {
                binding.contentContainer.isVisible = true
            }
            status is Status.Success -> {
                binding.contentContainer.isVisible = false
                // The Success data must be a DotmoneyExchangeUrl; other data throws
                // ClassCastException.
                fragment.pendingText = (status.data as DotmoneyExchangeUrl).url
                binding.confirmButton.isEnabled = true
            }
            status is Status.Error -> {
                binding.contentContainer.isVisible = false

                if (status.errorCode == 401) {
                    (fragment.activity as? MainActivity)?.showErrorDialog(status.message)
                } else {
                    // The status message is used when present, and the helper supplies one only
                    // when it is null.
                    val error =
                        status.message ?: CommonHelpers.getErrorMessage(
                            status,
                            fragment.requireContext(),
                            "requireContext().getString(status.resourceId)"
                        )

                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(error)
                    CommonHelpers.attachCallback(4, builder, "OK")
                    builder.setCancelable(false)
                    builder.show()
                }
            }
        }
    }
}
