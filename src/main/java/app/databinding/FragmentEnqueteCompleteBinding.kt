package app.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_enquete_complete: the thank-you screen with the points earned and the
 * done button. EnqueteCompleteFragment looks the views up itself.
 */
class FragmentEnqueteCompleteBinding(
    private val rootView: FrameLayout,
    @JvmField val divider1: View,
    @JvmField val done: Button,
    @JvmField val logo: ImageView,
    @JvmField val point: TextView,
    @JvmField val pointContainer: ConstraintLayout,
    @JvmField val pointLabel1: TextView,
    @JvmField val pointLabel2: TextView,
    @JvmField val ptLabel: TextView,
    @JvmField val temporaryPointAnnounce: TextView,
    @JvmField val thankYouLable: TextView,
    @JvmField val title: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
