package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of dialog_feedback_get_point (the points earned by a sent feedback); FeedbackStatusObserver looks the views up.
 */
class DialogFeedbackGetPointBinding(
    private val rootView: ConstraintLayout,
    @JvmField val divider1: View,
    @JvmField val getPoint: ConstraintLayout,
    @JvmField val getPointCharacter: ImageView,
    @JvmField val pointText1: TextView,
    @JvmField val pointText2: TextView,
    @JvmField val pointText3: TextView,
    @JvmField val text1: TextView,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
