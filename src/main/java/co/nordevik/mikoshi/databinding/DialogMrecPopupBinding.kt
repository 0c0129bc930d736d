package co.nordevik.mikoshi.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for dialog_mrec_popup (MrecPopupDialog). */
class DialogMrecPopupBinding(
    private val rootView: ConstraintLayout,
    val closeButton: ImageView,
    val content: CardView,
    val headerLayout: LinearLayout,
    val maxMRECAdViewContainer: FrameLayout,
    val messageTextView: TextView,
    val titleLabel: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
