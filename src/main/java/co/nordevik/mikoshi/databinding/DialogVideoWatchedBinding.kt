package co.nordevik.mikoshi.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding for dialog_video_watched (VideoWatchedDialog). */
class DialogVideoWatchedBinding(
    private val rootView: ConstraintLayout,
    val closeButton: ImageView,
    val content: CardView,
    val headerLayout: LinearLayout,
    val leftTimeToWatchTextView: TextView,
    val maxMRECAdViewContainer: FrameLayout,
    val subtitleLabel: TextView,
    val ticketsToExchange: TextView,
    val titleLabel: TextView,
    val watchVideoButton: MaterialButton
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
