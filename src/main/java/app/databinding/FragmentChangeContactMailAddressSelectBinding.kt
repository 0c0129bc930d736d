package app.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_change_contact_mail_address_select (choose the contact mail address),
 * in the order ChangeContactMailAddressSelectFragment passes the views.
 */
class FragmentChangeContactMailAddressSelectBinding(
    private val rootView: FrameLayout,
    val changeContactAccountSelectEmptyMessage: TextView,
    val changeContactAccountSelectMessage: TextView,
    val contactMailAddress: TextView,
    val currentContactMailAddress: TextView,
    val imageViewProvider: ImageView,
    val linkMailAddress: LinearLayout,
    val linkMailAddressList: RecyclerView,
    val linkMailAddressMessage: TextView,
    val progress: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
