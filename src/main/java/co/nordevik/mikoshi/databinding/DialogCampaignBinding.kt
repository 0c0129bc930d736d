package co.nordevik.mikoshi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R

/** View binding for dialog_campaign (CampaignDialogFragment: welcome points). */
class DialogCampaignBinding(
    private val rootView: LinearLayout,
    val character: ImageView,
    val linkMail: Button,
    val noPointContainer: LinearLayout,
    val pointContainer: LinearLayout,
    val mailCount: TextView,
    val point: TextView,
    val pointMessage: TextView,
    val close: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCampaignBinding {
            val root = inflater.inflate(R.layout.dialog_campaign, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogCampaignBinding = DialogCampaignBinding(
            root as LinearLayout,
            ViewBindings.findChildViewById(root, R.id.character)!!,
            ViewBindings.findChildViewById(root, R.id.link_mail)!!,
            ViewBindings.findChildViewById(root, R.id.no_point_container)!!,
            ViewBindings.findChildViewById(root, R.id.point_container)!!,
            ViewBindings.findChildViewById(root, R.id.mail_count)!!,
            ViewBindings.findChildViewById(root, R.id.point)!!,
            ViewBindings.findChildViewById(root, R.id.point_message)!!,
            ViewBindings.findChildViewById(root, R.id.close)!!
        )
    }
}
