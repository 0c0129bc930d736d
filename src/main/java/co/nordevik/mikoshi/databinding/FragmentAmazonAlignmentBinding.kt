package co.nordevik.mikoshi.databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_amazon_alignment (the Amazon explanation screen): the alignment button,
 * the help link and the progress overlay. AmazonExplanationFragment looks the views up itself.
 */
class FragmentAmazonAlignmentBinding(
    @JvmField val rootLayout: ScrollView,
    @JvmField val amazonAlignment: Button,
    @JvmField val help: TextView,
    @JvmField val progress: FrameLayout
) : ViewBinding {
    override fun getRoot(): ScrollView = rootLayout
}
