/*
 * Handles values delivered to an AmazonLinkageFragment, with the kind fixed at construction. Kinds
 * 0 and 1 pass a nullable Int to render. Any other kind expects a Boolean and shows a
 * non-cancelable dialog with the suspended-alignment message. Every path reads fragment.binding
 * with !!, so this must run only while the fragment's view is bound.
 */
package app.ui

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.AmazonLinkageFragment
import com.mbridge.msdk.video.signal.communication.CommonHelpers

class AmazonLinkageCallback(
    private val fragment: AmazonLinkageFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                render(p1 as Int?)
            }
            1 -> {
                render(p1 as Int?)
            }
            else -> {
                // A null or non-Boolean argument throws here.
                p1 as Boolean
                fragment.binding!!.apply {
                    progressContainer.isVisible = false

                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(fragment.getString(R.string.amazon_alignment_suspended_message))
                    CommonHelpers.attachCallback(3, builder, "OK")
                    builder.setCancelable(false)
                    builder.show()
                }
            }
        }
    }

    private fun render(integer: Int?) {
        when (kind) {
            0 -> {
                // Kind 0 treats any value except exactly 0 as a finished result, including null.
                // For example, 5 or null reveal the result layout, while 0 leads to the
                // empty-result dialog.
                if (integer == null || integer != 0) {
                    fragment.binding!!.apply {
                        webView.isVisible = false
                        progressContainer.isVisible = false
                        resultLayout.isVisible = true

                        idLabel.text = fragment.getString(
                            R.string.amazon_alignment_id_label,
                            fragment.pendingCode
                        )
                        // The total falls back to 0 when the URL list or its holder is null, so
                        // with 12 URLs the text starts as 0 / 12.
                        countText.text = "取得データ 0 / ${fragment.vm.amazonUrls?.urls?.size ?: 0}"
                    }
                } else {
                    fragment.binding!!.apply {
                        progressContainer.isVisible = false

                        // The OK button is handled by AmazonLinkageClickListener with kind 2.
                        AlertDialog.Builder(fragment.requireContext())
                            .setMessage(fragment.getString(R.string.amazon_alignment_scraping_empty))
                            .setPositiveButton("OK", AmazonLinkageClickListener(fragment, 2))
                            .setCancelable(false)
                            .show()
                    }
                }
            }
            else -> {
                // Kind 1 only updates the count and throws on null. For example, 3 with 12 URLs
                // shows 3 / 12.
                val count = integer!!
                fragment.binding!!.countText.text =
                    "取得データ $count / ${fragment.vm.amazonUrls?.urls?.size ?: 0}"
            }
        }
    }
}
