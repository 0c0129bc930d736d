package app.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_link_mail_address (linked mail addresses): the views
 * LinkMailAddressFragment looks up, in the order it passes them.
 */
class LinkMailAddressBinding(
    private val rootView: ConstraintLayout,
    val addLinkMailAddress: Button,
    val imageViewProvider: ImageView,
    val linkMailAddress: TextView,
    val linkMailAddressMessage: TextView,
    val linkMailAddressTitle: TextView,
    val otherLinkMailAddress: LinearLayout,
    val otherLinkMailAddressList: RecyclerView,
    val progress: FrameLayout,
    val reCertification: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
