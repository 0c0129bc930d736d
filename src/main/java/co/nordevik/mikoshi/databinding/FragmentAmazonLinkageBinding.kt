package co.nordevik.mikoshi.databinding

import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_amazon_linkage: the sign-in web view, the result panel (account label,
 * fetched count, progress bar, suspend/resume button) and two progress overlays.
 * AmazonLinkageFragment looks the views up itself.
 */
class FragmentAmazonLinkageBinding(
    @JvmField val rootLayout: FrameLayout,
    @JvmField val webView: WebView,
    @JvmField val resultLayout: LinearLayout,
    @JvmField val idLabel: TextView,
    @JvmField val countText: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val actionButton: Button,
    @JvmField val progressContainer: FrameLayout,
    @JvmField val progressLayout: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootLayout
}
