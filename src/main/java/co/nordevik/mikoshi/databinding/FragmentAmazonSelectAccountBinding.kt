package co.nordevik.mikoshi.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_amazon_select_account: the message, the account list and the progress
 * overlay. AmazonSelectAccountFragment looks the views up itself.
 */
class FragmentAmazonSelectAccountBinding(
    @JvmField val rootLayout: FrameLayout,
    @JvmField val message: TextView,
    @JvmField val accountList: RecyclerView,
    @JvmField val progress: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootLayout
}
